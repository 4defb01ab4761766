/*
 * Exercises the post square against a seeded server: switching boards, reading a post with its
 * comment, liking, commenting, replying to a comment, then publishing a new post. Requests are
 * checked through stub.requests, whose entries expose method, path, query and body. The final size
 * check on stub["articles"] counts the two seeded posts plus the published one, so it depends on
 * the publish POST adding to that array.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 10 and 11: read and discuss posts, publish a post. */
class PostJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
        "boards": [{"id": "b1", "board_name": "路亚", "status": 1}, {"id": "b2", "board_name": "台钓", "status": 1}],
        "articles": [{"id": "11", "board_id": "b1", "title": "翘嘴爆护"},
            {"id": "12", "board_id": "b2", "title": "鲫鱼窝子", "content": "早上开口好", "customer_id": "8", "like_count": 3}],
        "articles/12/comments": [{"id": "c1", "content": "学到了"}], "user/favorites": []}""",
) {
    @Test fun readLikeCommentThenPublish() {
        signIn("angler", "secret123")
        tap("首页")
        tap("帖子")
        waitFor("翘嘴爆护")
        tap("台钓")
        // Switching to 台钓 reloads the list with board_id=b2, the id seeded for that board.
        waitUntil { stub.requests.any { it.path == "articles" && it.query["board_id"] == "b2" } }
        tap("鲫鱼窝子")
        waitFor("早上开口好")
        waitFor("学到了")
        tap("👍 点赞")
        waitFor("👍 已点赞")
        // The last text field on the detail page is the comment input.
        app.onAllNodes(hasSetTextAction()).onLast().performTextInput("收藏了")
        tap("发送")
        waitUntil { stub.requests.any { it.path == "articles/12/comments" && it.method == "POST" } }
        assertTrue(stub.requests.last { it.path == "articles/12/comments" && it.method == "POST" }.body.contains("收藏了"))
        // a reply to 学到了: the reloaded top-level comments (parent_id=#NULL#) still list both
        tap("回复")
        app.onAllNodes(hasSetTextAction()).onLast().performTextInput("同意")
        tap("发送")
        // This lambda reads stub.requests again on each call, so every retry of waitUntil sees the
        // newest requests. withIndex keeps their order.
        val comments = { stub.requests.withIndex().filter { it.value.path == "articles/12/comments" } }
        // The reply is recognised by parent_id c1, the id of the seeded 学到了 comment.
        waitUntil { comments().last { it.value.method == "POST" }.value.body.contains("\"parent_id\":\"c1\"") }
        // The latest request on the path being a GET marks the reload that follows the reply.
        waitUntil { comments().last().value.method == "GET" }
        // The pause gives the reloaded list time to reach the screen before its texts are checked.
        Thread.sleep(300)
        waitFor("学到了")
        waitFor("收藏了")

        // back on the square, the publish button opens the form
        app.onNodeWithContentDescription("返回").performClick()
        waitFor("鲫鱼窝子")
        app.onNodeWithContentDescription("发布").performClick()
        waitFor("发布帖子")
        type(0, "今日鱼获")
        // Tapping the 路亚 board gives the post board_id b1, which the body check looks for.
        tap("路亚")
        type(1, "三条翘嘴")
        tap("提交")
        waitUntil { stub.requests.any { it.path == "articles" && it.method == "POST" } }
        val body = stub.requests.last { it.path == "articles" && it.method == "POST" }.body
        assertTrue(body.contains("\"title\":\"今日鱼获\"") && body.contains("三条翘嘴") && body.contains("b1"))
        assertEquals(3, (stub["articles"] as kotlinx.serialization.json.JsonArray).size)
    }
}
