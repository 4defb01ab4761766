package com.dravebex.client.android.ui.message

import com.dravebex.client.android.data.remote.api.Conversation
import com.dravebex.client.android.data.remote.api.Notification

/**
 * The message list's two tabs. loading starts true: the default tab is chosen once the first
 * conversation load has finished.
 */
data class MessageListUi(
    val loading: Boolean = true,
    val conversations: List<Conversation> = emptyList(),
    val error: String? = null,
    val messageUnread: Int = 0,
    val notifyUnread: Int = 0,
    val notifications: List<Notification> = emptyList(),
    val notifyLoading: Boolean = false,
    val notifyPage: Int = 0,
    val notifyHasMore: Boolean = false,
)
