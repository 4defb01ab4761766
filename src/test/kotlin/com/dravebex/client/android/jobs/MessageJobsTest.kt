/*
 * A UI test opens my messages, checks that the title clears the new-chat action, marks a
 * notification read and sends a chat message. The stub serves one conversation with one message,
 * unread counts and one unread system notification; the sent message is checked in a POST body and
 * on screen.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 23: chat messages and notifications. */
class MessageJobsTest : AppTest(
    """{
      "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
      "messages/conversations": [{"id": "c1", "name": "Bob", "last_message": "早上好", "unread": 1}],
      "messages/c1": [{"id": "m1", "content": "早上好", "create_time": "2024-01-01 10:00:00"}],
      "messages/unread-count": {"count": 1},
      "messages/notifications/unread-count": {"count": 1},
      "messages/notifications": [{"id": "n1", "title": "系统公告", "content": "新版本上线", "is_read": false, "type": 4}]
    }""",
) {
    @Test fun notificationsMarkReadAndAChatSendsAMessage() {
        signIn("angler", "secret123")
        tap("我的")
        tap("我的消息")
        // the title keeps clear of the bar's two actions
        waitFor("全部已读")
        // Bounds of the last node with each text, so the bar's title and its new-chat action are
        // compared.
        val bar = listOf("我的消息", "新建聊天").map { app.onAllNodesWithText(it).onLast().fetchSemanticsNode().boundsInRoot }
        // The title must end at or before the action begins, so the two do not overlap.
        assertTrue(bar[0].right <= bar[1].left)
        tap("🔔 通知")
        tap("系统公告")
        // Opening the notification sends a read request for it by id.
        waitUntil { stub.requests.any { it.path == "messages/notifications/n1/read" } }
        tap("💬 私信")
        tap("Bob")
        waitFor("早上好")
        type(0, "今天去钓鱼吗")
        tap("发送")
        // The POST is matched by the text in its body, not by its path.
        waitUntil { stub.requests.any { it.method == "POST" && it.body.contains("今天去钓鱼吗") } }
        waitFor("今天去钓鱼吗")
        assertTrue(stub.requests.any { it.path == "messages/conversations" })
    }
}
