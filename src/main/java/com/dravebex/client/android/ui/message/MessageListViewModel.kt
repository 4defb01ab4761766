/*
 * Backs the message list screen with a single MessageListUi StateFlow. Conversations, the two
 * unread counts and notifications are each loaded by their own call. Each call launches a
 * coroutine and merges its result into the shared state through update, so the calls can run in
 * any order. Notifications are paged PAGE_SIZE at a time. markRead and markAllRead change the
 * local copies only after the server request returns data.
 */
package com.dravebex.client.android.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.MessageApi
import com.dravebex.client.android.data.remote.api.Notification
import com.dravebex.client.android.data.remote.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 我的消息：会话列表、分页通知、两类未读数与已读标记。 */
@HiltViewModel
class MessageListViewModel @Inject constructor(
    private val api: MessageApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(MessageListUi())
    val ui: StateFlow<MessageListUi> = _ui.asStateFlow()

    fun loadConversations() {
        // error is cleared at the start, so a retry does not keep showing the previous message.
        _ui.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // A failure keeps the conversations already shown.
            runCatching { api.conversations(mapOf("page_num" to "1", "page_size" to "$PAGE_SIZE")).dataOrNull() }
                .onSuccess { page -> _ui.update { it.copy(loading = false, conversations = page?.records ?: it.conversations) } }
                .onFailure { e -> _ui.update { it.copy(loading = false, error = e.message ?: "加载失败") } }
        }
    }

    /** Unread chat messages and unread notifications, each read from its "count". */
    fun loadUnread() {
        viewModelScope.launch {
            // The counts are fetched one after the other. A failure or a missing "count" keeps the
            // old value, so one failing request does not reset the other badge.
            val chat = runCatching { api.unreadCount().dataOrNull()?.get("count") }.getOrNull()
            val notify = runCatching { api.notificationUnreadCount().dataOrNull()?.get("count") }.getOrNull()
            _ui.update { it.copy(messageUnread = chat ?: it.messageUnread, notifyUnread = notify ?: it.notifyUnread) }
        }
    }

    /** Page 1 replaces the list; a later page is appended. */
    fun loadNotifications(page: Int) {
        _ui.update { it.copy(notifyLoading = true) }
        viewModelScope.launch {
            val data = runCatching {
                api.notifications(mapOf("page_num" to "$page", "page_size" to "$PAGE_SIZE")).dataOrNull()
            }.getOrNull()
            _ui.update {
                // A failed or empty response leaves the list, page and hasMore unchanged, so the
                // caller can retry the same page.
                if (data == null) it.copy(notifyLoading = false)
                else it.copy(
                    notifyLoading = false,
                    notifications = if (page == 1) data.records else it.notifications + data.records,
                    notifyPage = page,
                    notifyHasMore = page < data.total_pages,
                )
            }
        }
    }

    /** Marks one notification read; an unread one also lowers the notification count. */
    fun markRead(n: Notification) {
        // Read notifications send no request, so the count is not lowered twice; a null is_read
        // counts as unread.
        if (n.is_read == true) return
        viewModelScope.launch {
            // A failed request or a missing payload leaves the local state unchanged.
            if (runCatching { api.markNotificationRead(n.id).dataOrNull() }.getOrNull() == null) return@launch
            _ui.update { s ->
                s.copy(
                    notifications = s.notifications.map { if (it.id == n.id) it.copy(is_read = true) else it },
                    notifyUnread = (s.notifyUnread - 1).coerceAtLeast(0),
                )
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            if (runCatching { api.markAllNotificationsRead().dataOrNull() }.getOrNull() == null) return@launch
            // Only notifications already loaded are marked read locally; pages not yet fetched are
            // not touched here.
            _ui.update { s -> s.copy(notifications = s.notifications.map { it.copy(is_read = true) }, notifyUnread = 0) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
