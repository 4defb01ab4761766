/*
 * Immutable screen state; defaults describe an empty, not-loading conversation with blank peer
 * name and avatars.
 */
package com.dravebex.client.android.ui.message

import com.dravebex.client.android.data.remote.api.Message

data class MessageDetailUi(
    val loading: Boolean = false,
    val messages: List<Message> = emptyList(),
    val peerName: String = "",
    val peerAvatar: String = "",
    val selfAvatar: String = ""
)
