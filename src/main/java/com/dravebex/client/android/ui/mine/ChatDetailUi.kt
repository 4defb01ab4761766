/*
 * Chat detail state; starts loading with no messages and meId null.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.Message

data class ChatDetailUi(
    val loading: Boolean = true,
    val messages: List<Message> = emptyList(),
    val meId: String? = null,
)
