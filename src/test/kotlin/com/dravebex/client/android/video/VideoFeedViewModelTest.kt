/*
 * Drives VideoFeedViewModel against TestBackend, then checks both its state and the requests the
 * backend received. The view model works on other threads, so each call is followed by waitUntil
 * polling its state. The first test covers anchored paging, excluded ids and empty pages. The
 * second covers like, favourite, comment and watch reporting.
 */
package com.dravebex.client.android.video

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.ui.article.VideoFeedViewModel
import kotlinx.serialization.json.JsonArray
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The swipe feed's rules (VideoFeedViewModel) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoFeedViewModelTest {
    @After fun tearDown() = TestBackend.stop()

    private fun vm() = VideoFeedViewModel(api<CommunityApi>(), api<UserApi>())

    /**
     * The feed GETs, in the order they were received.
     */
    private fun feedRequests() = TestBackend.stub.requests.filter { it.method == "GET" && it.path == "videos/feed" }

    @Test fun feedStartsAtTheAnchorThenPagesExcludingWhatItShows() {
        TestBackend.start("""{"videos/feed": [{"id": "a"}, {"id": "b"}, {"id": "c"}]}""")
        val vm = vm()
        vm.loadInitial("b")
        // anchor_id names no field of the records, so the backend ignores it and returns all
        // three.
        waitUntil { vm.state.value.list.size == 3 && !vm.state.value.loading }
        feedRequests().last().query.let {
            assertEquals("b", it["anchor_id"])
            assertNull(it["exclude"])
        }
        // With three rows, showing index 1 asks for more and index 0 does not.
        assertTrue(vm.shouldPrefetch(1))
        assertFalse(vm.shouldPrefetch(0))

        vm.loadMore()
        // The backend ignores exclude too and sends a, b and c again. The list reaches six, so the
        // page is appended without dropping repeats.
        waitUntil { vm.state.value.list.size == 6 && !vm.state.value.loading }
        feedRequests().last().query.let {
            assertNull(it["anchor_id"])
            // Past the first page the anchor is dropped, and every id shown so far is sent,
            // comma-joined in list order.
            assertEquals("a,b,c", it["exclude"])
        }

        // an empty later page keeps what is shown and is no error
        OkHttpClient().newCall(Request.Builder().url("${TestBackend.stub.baseUrl}/api/v1/videos/feed").delete().build())
            .execute().close()
        vm.loadMore()
        // Waits on the third request, since the list size should stay at six.
        waitUntil { feedRequests().size == 3 && !vm.state.value.loading }
        assertEquals(6, vm.state.value.list.size)
        assertFalse(vm.state.value.error)

        // an empty first load is an error, not the end of the feed
        val empty = vm()
        empty.loadInitial(null)
        waitUntil { empty.state.value.error && !empty.state.value.loading }
        assertFalse(empty.state.value.finished)
    }

    /**
     * The feed record differs from the detail record at videos (like_count 4, is_liked true), and
     * user/favorites starts empty.
     */
    @Test fun likeFavouriteCommentAndWatchReporting() {
        TestBackend.start(
            """{"videos/feed": [{"id": "v1", "like_count": 3, "collect_count": 1, "customer_id": "u2"}],
                "videos": [{"id": "v1", "like_count": 4, "is_liked": true}],
                "user/favorites": [], "user/favorites/check": {"is_fav": false}}""",
        )
        val vm = vm()
        vm.loadInitial(null)
        waitUntil { vm.state.value.list.isNotEmpty() }
        val video = { vm.state.value.list.single() }

        // like: the server's detail afterwards is the state shown
        vm.toggleLike(video())
        // The liked flag and the count of 4 come from the detail record, whereas the feed record
        // said 3.
        waitUntil { video().isLiked }
        assertEquals(4, video().likeCount)
        assertTrue(TestBackend.stub.requests.any { it.method == "POST" && it.path == "videos/v1/like" })

        // favourite, then unfavourite through the record id the server gave
        vm.toggleFavorite(video())
        waitUntil { video().isCollect }
        // Favouriting raises collect_count from 1 to 2 and stores one favourite record with an id
        // given by the backend.
        assertEquals(2, video().collectCount)
        val fav = TestBackend.stub["user/favorites"] as JsonArray
        assertEquals(1, fav.size)
        vm.toggleFavorite(video())
        waitUntil { !video().isCollect }
        // The count goes back from 2 to 1.
        assertEquals(1, video().collectCount)
        assertEquals(0, (TestBackend.stub["user/favorites"] as JsonArray).size)

        // a comment is sent, the count goes up and the list reloads
        var sent = false
        vm.postComment("v1", "好大的鱼") { sent = true }
        // Waits for the callback and the reload, which returns the comment the backend just
        // stored.
        waitUntil { sent && vm.state.value.comments.isNotEmpty() && !vm.state.value.commentsLoading }
        assertEquals("好大的鱼", vm.state.value.comments.single().content)
        // The feed record had no comment count, and after one comment it reads 1.
        assertEquals(1, video().commentCount)

        // a video is reported watched once however often it is shown
        vm.reportWatch(video())
        vm.reportWatch(video())
        waitUntil { TestBackend.stub.requests.any { it.path == "videos/v1/watch" } }
        // Gives a late second watch request time to arrive before counting.
        Thread.sleep(200)
        assertEquals(1, TestBackend.stub.requests.count { it.path == "videos/v1/watch" })
    }
}
