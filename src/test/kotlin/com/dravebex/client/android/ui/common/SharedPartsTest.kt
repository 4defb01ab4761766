/*
 * Checks the comment threading helpers, RichCommentInput and ReportDialog. The threading test
 * loads flat records from TestBackend through FishingApi and builds threads with
 * fishingCommentTree. It then checks that commentResponseTree builds the same tree from
 * CommentResponse values. The UI tests render one component, drive it by its visible labels and
 * record what its callbacks receive.
 */
package com.dravebex.client.android.ui.common

import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dravebex.client.android.ScreenTest
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.ui.pkg.MentionUser
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.commentResponseTree
import com.dravebex.client.android.ui.pkg.fishingCommentTree
import com.dravebex.client.android.ui.pkg.toCommentResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the shared comment and report parts carry for the detail pages' comment and report jobs. */
class SharedPartsTest : ScreenTest() {
    /**
     * Five records: two roots, a reply to c1, a reply to that reply, and r3, whose parent is not
     * among them.
     */
    @Test fun flatCommentsAndRepliesBuildOneThreadPerRootComment() = runBlocking<Unit> {
        TestBackend.start(
            """{"fishing-spots/s1/comments": [
              {"id": "c1", "content": "root one", "user_name": "Amy"},
              {"id": "c2", "content": "root two", "user_name": "Ben"},
              {"id": "r1", "parent_id": "c1", "content": "to Amy", "user_name": "Cid"},
              {"id": "r2", "parent_id": "r1", "content": "to Cid", "user_name": "Dee"},
              {"id": "r3", "parent_id": "gone", "content": "parent not loaded", "user_name": "Eve"}
            ]}""",
        )
        val flat = api<FishingApi>().comments("s1", mapOf("page_num" to "1", "page_size" to "20")).dataOrThrow().records
        val tree = fishingCommentTree(flat)
        // r3's parent is not loaded, so r3 is kept as a root after c1 and c2 rather than dropped.
        assertEquals(listOf("c1", "c2", "r3"), tree.map { it.id })
        val thread = tree[0].replies
        // r2 answers r1, not c1, yet it sits in c1's thread beside r1, so threads are one level
        // deep.
        assertEquals(listOf("r1", "r2"), thread.map { it.id })
        // a reply to the root names nobody; a reply to a reply names whom it answers
        assertEquals(listOf(null, "Cid"), thread.map { it.replyToName })
        // The replier comes first, then the person they answer: Dee wrote r2 in reply to Cid.
        assertEquals("Dee > Cid", thread[1].getReplyDisplayName())
        assertTrue(tree[1].replies.isEmpty())
        // the same tree from the comment shape the other detail pages load
        assertEquals(tree, commentResponseTree(tree.flatMap { listOf(it) + it.replies }.map { it.copy(replyToName = null).toCommentResponse() }))
    }

    /**
     * onSend gets seven values in this order: text, voice Uri, seconds, images, mentioned ids,
     * mentioned names and parent comment id.
     */
    @Test fun richCommentInputHandsTextMentionsAndReplyTargetToOnSend() {
        val sent = mutableListOf<List<Any?>>()
        var cancelled = 0
        rule.setContent {
            RichCommentInput(
                onSend = { text, voice, seconds, images, ids, names, parentId -> sent += listOf(text, voice, seconds, images, ids, names, parentId) },
                replyTo = CommentResponse(id = "c9", customer_nick_name = "Amy"),
                onCancelReply = { cancelled++ },
                mentionUsers = listOf(MentionUser("u1", "Bob"), MentionUser("u2", "Cat")),
            )
        }
        rule.onNodeWithText("回复 @Amy").assertExists()
        rule.onNodeWithText("发送").performClick()
        // With nothing typed, tapping send does not call onSend.
        assertTrue("nothing to send yet", sent.isEmpty())

        rule.onNode(hasSetTextAction()).performTextInput("  nice spot ")
        // This tap adds no 😊 to the text, while the 👍 tapped next is appended.
        rule.onNodeWithText("😊").performClick()
        rule.onNodeWithText("👍").performClick()
        rule.onNodeWithText("@").performClick()
        // Picking Bob from the list appends @Bob and records u1 and Bob for onSend.
        rule.onNodeWithText("@Bob").performClick()
        rule.onNodeWithText("发送").performClick()

        // "  nice spot " plus 👍 and @Bob is trimmed to "nice spot 👍@Bob". There is no voice, 0
        // seconds and no images, and the reply target c9 is the parent id.
        assertEquals(listOf(listOf("nice spot 👍@Bob", null as Uri?, 0, emptyList<Uri>(), listOf("u1"), listOf("Bob"), "c9")), sent)
        // Sending also clears the reply target, once, through onCancelReply.
        assertEquals(1, cancelled)
        rule.onNodeWithText("发送").performClick()
        assertEquals("the input is cleared after sending", 1, sent.size)
    }

    /**
     * onSubmit receives the type code, the chosen label as reason, and the typed description.
     */
    @Test fun reportDialogSubmitsOnlyOnceATypeIsChosen() {
        val reports = mutableListOf<Triple<String, String, String>>()
        rule.setContent {
            ReportDialog("article", "a1", null, { type, reason, desc -> reports += Triple(type, reason, desc) }, {})
        }
        rule.onNodeWithText("确定").assertIsNotEnabled()
        // This label maps to type code spam and enables confirm.
        rule.onNodeWithText("垃圾广告").performClick()
        rule.onNodeWithText("确定").assertIsEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("same ad posted daily")
        rule.onNodeWithText("确定").performClick()
        assertEquals(listOf(Triple("spam", "垃圾广告", "same ad posted daily")), reports)
        // submitted: no second report from a double tap
        rule.onNodeWithText("确定").assertIsNotEnabled()
    }
}
