/*
 * Conversation list state; starts loading with an empty list.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.Conversation

data class ChatUi(val loading: Boolean = true, val list: List<Conversation> = emptyList())
