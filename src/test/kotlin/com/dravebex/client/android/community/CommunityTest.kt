/*
 * Drives CommunityViewModel and UserProfileViewModel against the stub backend seeded by start(),
 * then checks both the state they publish and the requests the stub recorded. Each test calls
 * start() first, and tearDown stops the backend afterwards. A community model loads as soon as it
 * is built and reads the session at that moment, so signIn must come before construction whenever
 * a test expects requests. Asynchronous work is awaited with waitUntil on state rather than on
 * timing.
 */
package com.dravebex.client.android.community

import android.app.Application
import androidx.navigation.NavHostController
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.community.CommunityViewModel
import com.dravebex.client.android.ui.user.ProfileTab
import com.dravebex.client.android.ui.user.UserProfileViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Anglers (tabs, paging, follow) and a user's profile (tabs, follow, block, chat) on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityTest {
    /**
     * Twelve nearby anglers plus one following angler: with the ten-per-page size seen below, page
     * 1 holds ten, page 2 the remaining two, and the following tab exactly one.
     */
    private val anglers = (1..12).joinToString(",") { """{"id": "a$it", "nick_name": "A$it", "type": "nearby"}""" } +
        """, {"id": "f1", "nick_name": "F1", "type": "following", "followed": true}"""

    /**
     * Seeds one user to sign in as, the anglers list, one banner, and fixed replies for user 9's
     * profile, items, posts, follow, block and a new conversation; user/9/videos is not seeded,
     * and the profile test expects that tab to come back as an empty list.
     */
    private fun start() {
        TestBackend.start(
            """{"users": [{"id": "7", "username": "alice", "password": "pw"}],
                "user/anglers": [$anglers],
                "dicts/banners": [{"id": "b1", "image_url": "/b.png", "position": "friend_circle"}],
                "user/9/profile": {"id": "9", "nick_name": "Bob", "followed": false},
                "user/9/items": [{"id": "i1", "title": "Rod", "price": 99.0}],
                "user/9/posts": [{"id": "p1", "title": "Hello", "like_count": 2}],
                "user/9/follow": {"followed": true},
                "user/9/block": {"blocked": true},
                "messages/start-conversation": {"conversation_id": "c9"}}""",
        )
    }

    /**
     * Built fresh in each test, after signing in or not, because loading starts from the
     * constructor with no call to loadList.
     */
    private fun communityVm() = CommunityViewModel(api(), api(), TestBackend.sessionStore, TestBackend.context)

    @After fun tearDown() = TestBackend.stop()

    @Test fun anglerTabsPageAndNeedLogin() {
        start()
        // signed out: no request, the list is emptied and login is asked for
        val out = communityVm()
        waitUntil { out.state.value.needLogin }
        assertEquals(0, out.state.value.listLength)
        assertTrue(TestBackend.stub.requests.none { it.path == "user/anglers" })

        TestBackend.signIn("alice", "pw")
        val vm = communityVm()
        // The first load has settled only when the page is in, the loading flag is off and the
        // banners, fetched by a separate request, have arrived.
        waitUntil { vm.state.value.listLength == 10 && !vm.state.value.isLoading && vm.state.value.anglerBanners.isNotEmpty() }
        assertFalse(vm.state.value.isFinished)
        // Banners are requested with position=friend_circle, which matches the seeded banner's
        // position.
        assertEquals("friend_circle", TestBackend.stub.requests.first { it.path == "dicts/banners" }.query["position"])
        // A second loadList asks for page_num 2; 10 + 2 = 12 anglers, and isFinished then turns
        // true.
        vm.loadList()
        waitUntil { vm.state.value.listLength == 12 && !vm.state.value.isLoading }
        assertTrue(vm.state.value.isFinished)
        assertEquals("2", TestBackend.stub.requests.last { it.path == "user/anglers" }.query["page_num"])

        // Switching type replaces the list instead of appending to it: only f1 remains, and the
        // request carries type=following.
        vm.selectAnglerType("following")
        waitUntil { vm.state.value.listLength == 1 && !vm.state.value.isLoading }
        assertEquals(listOf("f1"), vm.state.value.anglerList.map { it.id })
        assertEquals("following", TestBackend.stub.requests.last { it.path == "user/anglers" }.query["type"])
    }

    @Test fun followAndUnfollowAnAngler() {
        start()
        TestBackend.signIn("alice", "pw")
        val vm = communityVm()
        waitUntil { vm.state.value.listLength == 10 }
        val nav = NavHostController(TestBackend.context)
        // The same angler is followed and then unfollowed; both go out as a POST to
        // user/a1/follow, so that request is counted twice while isFollowed flips each time.
        vm.handleFollow(vm.state.value.anglerList[0], nav)
        waitUntil { vm.state.value.anglerList[0].isFollowed }
        vm.handleFollow(vm.state.value.anglerList[0], nav)
        waitUntil { !vm.state.value.anglerList[0].isFollowed }
        assertEquals(2, TestBackend.stub.requests.count { it.method == "POST" && it.path == "user/a1/follow" })
    }

    @Test fun profileTabsFollowBlockAndChat() {
        start()
        TestBackend.signIn("alice", "pw")
        // Each api() call infers its service type from the matching constructor parameter.
        val vm = UserProfileViewModel(api(), api(), api())
        vm.load("9")
        waitUntil { ProfileTab.ITEMS in vm.ui.loaded }
        assertEquals("Bob", vm.ui.profile?.nickName)
        assertEquals(listOf("Rod"), vm.ui.lists[ProfileTab.ITEMS]?.map { it.displayTitle })
        // Two tabs are loaded back to back; the wait needs both in loaded with tabLoading off, and
        // VIDEOS, which has no seeded data, ends as an empty list rather than as a missing entry.
        vm.loadTab(ProfileTab.POSTS)
        vm.loadTab(ProfileTab.VIDEOS)
        waitUntil { vm.ui.loaded.containsAll(listOf(ProfileTab.POSTS, ProfileTab.VIDEOS)) && !vm.ui.tabLoading }
        assertEquals(listOf("p1"), vm.ui.lists[ProfileTab.POSTS]?.map { it.id })
        assertEquals(emptyList<Any>(), vm.ui.lists[ProfileTab.VIDEOS])

        // The stub answers follow with followed=true; the message is set once the reply is
        // applied, so waiting on it puts the assertions after the call.
        vm.toggleFollow()
        waitUntil { vm.ui.message != null }
        assertTrue(vm.ui.followed)
        assertEquals("已关注", vm.ui.message)
        // consumeToast clears the message, so the next wait sees only the block result.
        vm.consumeToast()
        vm.toggleBlock()
        waitUntil { vm.ui.message != null }
        assertEquals(true, vm.ui.profile?.blocked)
        assertEquals("已拉黑", vm.ui.message)

        var opened: String? = null
        // The callback receives the conversation id from the reply, and the request body carries
        // the quoted user id 9.
        vm.startConversation { opened = it }
        waitUntil { opened != null }
        assertEquals("c9", opened)
        assertTrue(TestBackend.stub.requests.last { it.path == "messages/start-conversation" }.body.contains("\"9\""))
    }
}
