package com.dravebex.client.android.community

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.article.ArticleDetailViewModel
import com.dravebex.client.android.ui.article.ArticleListViewModel
import com.dravebex.client.android.ui.article.PublishViewModel
import com.dravebex.client.android.ui.pkg.CommentNode
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Posts: the list by board and keyword, a post's comments, replies and actions, and publishing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleTest {
    @Before fun setUp() {
        // Posts 1 to 11 plus post 12 make 12 in total, so a first page of 10 leaves 2 for the
        // second.
        val posts = (1..11).joinToString(",") { """{"id": "$it", "board_id": "b1", "title": "T$it"}""" }
        TestBackend.start(
            """{"users": [{"id": "7", "username": "alice", "password": "pw"}],
                "boards": [{"id": "b1", "board_name": "路亚", "status": 1}, {"id": "b2", "board_name": "台钓", "status": 0}],
                "articles": [$posts, {"id": "12", "board_id": "b2", "title": "鲫鱼", "customer_id": "8", "like_count": 3}],
                "articles/12/comments": [{"id": "c1", "content": "first"}, {"id": "c2", "content": "second"}],
                "comments/c1/replies": [{"id": "r1", "parent_id": "c1", "content": "re"},
                    {"id": "r2", "parent_id": "r1", "content": "re-re", "parent_info": {"nickName": "Carol"}}],
                "user/favorites": [], "user/reports": []}""",
        )
        TestBackend.signIn("alice", "pw")
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun listByBoardAndKeywordWithPaging() {
        val vm = ArticleListViewModel(api())
        // The first page holds 10 of the 12 posts, so the list is not yet finished.
        waitUntil { vm.state.value.items.size == 10 && vm.state.value.boards.size == 2 }
        assertFalse(vm.state.value.isFinished)
        // The next page brings the total to 10 + 2 = 12, after which isFinished is true.
        vm.loadList()
        waitUntil { vm.state.value.items.size == 12 && !vm.state.value.isLoading }
        assertTrue(vm.state.value.isFinished)

        // Selecting b2 reloads with board_id b2 sent, which leaves only post 12.
        vm.selectBoard("b2")
        waitUntil { vm.state.value.items.size == 1 && !vm.state.value.isLoading }
        assertEquals("b2", TestBackend.stub.requests.last { it.path == "articles" }.query["board_id"])
        // An empty board id drops the filter and reloads a first page of 10.
        vm.selectBoard("")
        waitUntil { vm.state.value.items.size == 10 && !vm.state.value.isLoading }
        vm.setKeyword("鲫鱼")
        waitUntil { vm.state.value.items.map { it.id } == listOf("12") && !vm.state.value.isLoading }
        val query = TestBackend.stub.requests.last { it.path == "articles" }.query
        // The keyword travels as title, and with the board cleared no board_id is sent.
        assertEquals("鲫鱼" to null, query["title"] to query["board_id"])
    }

    @Test fun commentsRepliesLikeFavoriteAndReport() {
        // load and loadComments are separate calls, and both results are awaited together below.
        val vm = ArticleDetailViewModel(api(), api())
        vm.load("12")
        vm.loadComments("12")
        waitUntil { vm.state.value.article != null && vm.state.value.commentTotal == 2 && !vm.state.value.isLoadingComments }
        assertEquals(listOf("first", "second"), vm.state.value.comments.map { it.content })

        // a reply to a reply names the one it answers; a direct reply names no one
        val replies: List<CommentNode> = runBlocking { vm.loadReplies("c1", 1) }
        // r2's name comes from the nickName in its parent_info.
        assertEquals(listOf(null, "Carol"), replies.map { it.replyToName })

        var posted = false
        // parentId c1 makes this a reply, sent as parent_id in the POST body.
        vm.postComment("12", "nice", { posted = true }, parentId = "c1")
        waitUntil { posted }
        assertTrue(TestBackend.stub.requests.last { it.path == "articles/12/comments" && it.method == "POST" }.body.contains("\"parent_id\":\"c1\""))

        vm.toggleLike(vm.state.value.article!!)
        waitUntil { vm.state.value.article!!.isLiked }
        // like_count starts at 3, so liking the post makes it 4.
        assertEquals(4, vm.state.value.article!!.likeCount)

        vm.toggleFavorite(vm.state.value.article!!)
        waitUntil { vm.state.value.article!!.isCollect }
        assertEquals(1, (TestBackend.stub["user/favorites"] as JsonArray).size)
        vm.toggleFavorite(vm.state.value.article!!)
        waitUntil { !vm.state.value.article!!.isCollect }
        assertEquals(0, (TestBackend.stub["user/favorites"] as JsonArray).size)

        // the stand-in answers a report with the stored record, not the id string submitReport declares,
        // so onDone is not reached here: what is checked is what the server receives
        vm.reportArticle(vm.state.value.article!!, "spam", "广告", "desc") {}
        waitUntil { TestBackend.stub.requests.any { it.path == "user/reports" } }
        vm.reportComment("c2", "abuse") {}
        waitUntil { TestBackend.stub.requests.count { it.path == "user/reports" } == 2 }
        val bodies = TestBackend.stub.requests.filter { it.path == "user/reports" }.map { it.body }
        // The post report names its author, customer_id 8, as reported_id, while the comment
        // report sends c2 as target_id.
        assertTrue(bodies[0].contains("\"reported_id\":\"8\"") && bodies[1].contains("\"target_id\":\"c2\""))
    }

    @Test fun publishNeedsATitleThenPosts() {
        val vm = PublishViewModel(api(), api())
        // Boards load when the ViewModel is built; b2, with status 0, is left out.
        waitUntil { vm.state.value.boards.isNotEmpty() }
        // only boards in service (status 1) are offered
        assertEquals(listOf("b1"), vm.state.value.boards.map { it.id })
        var error: String? = null
        var done = false
        vm.updateField { it.copy(content = "body", boardId = "b1") }
        vm.publish(1, { error = it }) { done = true }
        // The missing title is reported through the error callback at once, with no wait, and no
        // POST goes out.
        assertEquals("请输入标题", error)
        assertTrue(TestBackend.stub.requests.none { it.path == "articles" && it.method == "POST" })

        vm.updateField { it.copy(title = "My catch") }
        // With a title set, publish posts and calls onDone, and the body carries the title and
        // board b1.
        vm.publish(1, { error = it }) { done = true }
        waitUntil { done }
        assertTrue(vm.state.value.success)
        val body = TestBackend.stub.requests.last { it.path == "articles" && it.method == "POST" }.body
        assertTrue(body.contains("\"title\":\"My catch\"") && body.contains("b1"))
    }
}
