/*
 * Seeds a stub with one conversation, one message, unread counts and 25 notifications, signs in
 * alice, then drives MessageListViewModel and MessageDetailViewModel. The list test covers the
 * first page and the second page of notifications, marking one as read, and marking all as read.
 * The detail test loads a thread, sends a text and an image, then stops the backend to see how a
 * failed send behaves. Results are read by polling each view model's ui state flow.
 */
package com.dravebex.client.android.message

import android.app.Application
import android.net.Uri
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.message.MessageDetailViewModel
import com.dravebex.client.android.ui.message.MessageListViewModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Messages: conversations, unread counts, notification paging and mark read; a chat thread and sending. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageViewModelsTest {
    @Before fun setUp() {
        // 25 notifications, the first two unread
        val notes = (1..25).joinToString { """{"id": "n$it", "title": "通知$it", "is_read": ${it > 2}}""" }
        TestBackend.start(
            """{
              "users": [{"id": "7", "username": "alice", "password": "pw", "avatar_url": "me.png"}],
              "messages/conversations": [{"id": "c1", "name": "Bob", "avatar_url": "bob.png", "unread": 1}],
              "messages/c1": [{"id": "m1", "content": "hi", "create_time": "2024-01-01 10:00:00"}],
              "messages/unread-count": {"count": 1},
              "messages/notifications/unread-count": {"count": 2},
              "messages/notifications": [$notes]
            }""",
        )
        // Signing in puts alice's user info in the session store, which the detail view model
        // reads for selfAvatar (me.png).
        TestBackend.signIn("alice", "pw")
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun unreadCountsPagingAndMarkRead() {
        val vm = MessageListViewModel(api())
        // loading is already true when the view model is built, before any load call.
        assertTrue(vm.ui.value.loading)
        vm.loadConversations()
        vm.loadUnread()
        vm.loadNotifications(1)
        // Waits on all three loads together, since they run independently.
        TestBackend.waitUntil { !vm.ui.value.loading && !vm.ui.value.notifyLoading && vm.ui.value.notifyUnread == 2 }
        assertEquals(listOf("Bob"), vm.ui.value.conversations.map { it.name })
        assertEquals(1, vm.ui.value.messageUnread)
        // The first page holds 20 of the 25 notifications, so more remain; page 2 adds the last 5,
        // bringing the total to 25 and clearing notifyHasMore.
        assertEquals(20, vm.ui.value.notifications.size)
        assertTrue(vm.ui.value.notifyHasMore)
        vm.loadNotifications(vm.ui.value.notifyPage + 1)
        TestBackend.waitUntil { vm.ui.value.notifications.size == 25 }
        assertFalse(vm.ui.value.notifyHasMore)

        // one read: that one only, and the count goes down; an already read one sends nothing
        vm.markRead(vm.ui.value.notifications[0])
        TestBackend.waitUntil { vm.ui.value.notifyUnread == 1 }
        assertEquals(listOf(true, false), vm.ui.value.notifications.take(2).map { it.is_read })
        assertEquals("messages/notifications/n1/read", TestBackend.stub.requests.last().path)
        // Request counts taken before and after marking the already-read n1 must be equal, which
        // shows nothing was sent.
        val sent = TestBackend.stub.requests.size
        vm.markRead(vm.ui.value.notifications[0])
        TestBackend.waitUntil { true }
        assertEquals(sent, TestBackend.stub.requests.size)

        // After markAllRead, every item reads as read, the count is 0, and the last request is
        // read-all.
        vm.markAllRead()
        TestBackend.waitUntil { vm.ui.value.notifyUnread == 0 }
        assertTrue(vm.ui.value.notifications.all { it.is_read == true })
        assertEquals("messages/notifications/read-all", TestBackend.stub.requests.last().path)
    }

    @Test fun aThreadAndSendingTextAndAnImage() {
        val vm = MessageDetailViewModel(api(), api(), TestBackend.sessionStore)
        vm.load("c1")
        TestBackend.waitUntil { !vm.ui.value.loading && vm.ui.value.messages.isNotEmpty() }
        assertEquals("Bob", vm.ui.value.peerName)
        assertEquals("bob.png", vm.ui.value.peerAvatar)
        assertEquals("me.png", vm.ui.value.selfAvatar)
        assertEquals(listOf("hi"), vm.ui.value.messages.map { it.content })

        val png = File(TestBackend.context.cacheDir, "pic.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The text " hello " is stored trimmed as "hello" with message_type 1; the image goes
        // through upload and becomes a type 2 message whose content is its file path.
        vm.sendMessage(TestBackend.context, " hello ", null, 0, listOf(Uri.fromFile(png)))
        // The 1 loaded message plus the sent text and image makes 3.
        TestBackend.waitUntil(10_000) { vm.ui.value.messages.size == 3 }
        val (text, image) = vm.ui.value.messages.drop(1)
        assertEquals("hello" to 1, text.content to text.message_type)
        assertTrue(text.is_self)
        assertEquals(2, image.message_type)
        assertTrue(image.content.contains("/files/chat/"))
        // the server holds both, in order
        val stored = (TestBackend.stub["messages/c1"] as JsonArray).map { it.jsonObject["content"]!!.jsonPrimitive.content }
        assertEquals(listOf("hi", "hello", image.content), stored)

        // a message that can't be sent says so
        TestBackend.stop()
        vm.sendMessage(TestBackend.context, "again", null, 0, emptyList())
        TestBackend.waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("发送失败") == true }
        assertEquals(3, vm.ui.value.messages.size)
    }
}
