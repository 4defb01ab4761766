/*
 * Tests MineViewModel through the signed-out state, sign-in, logout and an ended session, against
 * a stub seeded with alice's region, follower counts, order counts and unread count. A
 * NavHostController is built in code with index, mine and a login route that takes a redirect
 * argument, so the destinations chosen by goLogin and logout can be read back. In the first test
 * the steps depend on order: the signed-out refresh must finish before signing in. The second test
 * forces token refresh to fail.
 */
package com.dravebex.client.android.mine

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.mine.MineViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mine tab: signed out, signed in (user, profile counts, order counts, unread), logout, go to login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineViewModelTest {
    @Before fun setUp() {
        TestBackend.start(
            """{
              "users": [{"id": "7", "username": "alice", "password": "pw", "nick_name": "Alice", "province_name": "浙江省", "city_name": "杭州市"}],
              "user/7/profile": {"id": "7", "fans_count": 5, "following_count": 3, "mutual_count": 2},
              "user/order-count": {"pending_payment": 1, "pending_receipt": 2},
              "messages/unread-count": {"count": 4}
            }""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

    /**
     * ComposeNavigator must be added before setting a graph of composable destinations; each
     * controller starts at mine, the tab the view model navigates from.
     */
    private fun nav() = NavHostController(TestBackend.context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "index") {
            composable("index") {}
            composable("mine") {}
            composable("login?redirect={redirect}") {}
        }
        navigate("mine")
    }

    private fun vm() = MineViewModel(api(), api(), TestBackend.sessionStore)

    @Test fun signedOutSignedInAndLogout() {
        val vm = vm()
        vm.refresh()
        // the signed-out refresh reads the session off the main thread: let it finish before signing in
        Thread.sleep(300)
        // A signed-out refresh makes no requests at all.
        TestBackend.waitUntil { TestBackend.stub.requests.isEmpty() }
        assertFalse(vm.state.value.isLoggedIn)
        assertNull(vm.state.value.userInfo)
        // signed out, going to login comes back to this tab
        val nav = nav()
        vm.goLogin(nav)
        assertEquals("login?redirect={redirect}", nav.currentDestination?.route)
        // goLogin opens the login route with redirect set to mine, the route it came from.
        assertEquals("mine", nav.currentBackStackEntry?.arguments?.getString("redirect"))

        TestBackend.signIn("alice", "pw")
        vm.refresh()
        TestBackend.waitUntil { vm.state.value.isLoggedIn && !vm.state.value.refreshing }
        val s = vm.state.value
        assertEquals("Alice", s.userInfo?.nickName)
        assertEquals(5, s.userProfile?.fansCount)
        assertEquals(1, s.orderCount.pending_payment)
        assertEquals(2, s.orderCount.pending_receipt)
        assertEquals(4, s.messageUnread)
        // The region text joins the province and city with a space: "浙江省 杭州市".
        assertEquals("浙江省 杭州市", s.regionText)

        val nav2 = nav()
        vm.logout(nav2)
        TestBackend.waitUntil { !vm.state.value.isLoggedIn }
        assertEquals("index", nav2.currentDestination?.route)
        // After logout only index remains; entries with a null route, such as the graph, are not
        // counted.
        assertEquals(1, nav2.currentBackStack.value.count { it.destination.route != null })
        runBlocking {
            assertNull(TestBackend.sessionStore.getAccessToken())
            assertNull(TestBackend.sessionStore.getUserInfo())
        }
        // Logout also resets the unread count to 0.
        assertEquals(0, vm.state.value.messageUnread)
    }

    @Test fun anEndedSessionShowsSignedOut() {
        TestBackend.signIn("alice", "pw")
        // An unknown refresh token combined with expired access tokens makes the refresh fail,
        // which ends the session.
        runBlocking { TestBackend.sessionStore.setToken(TestBackend.sessionStore.getAccessToken()!!, "unknown-refresh") }
        TestBackend.stub.expireTokens()
        val vm = vm()
        vm.refresh()
        // Waits both for the refresh attempt and for the view model to stop refreshing, so the
        // signed-out state is final.
        TestBackend.waitUntil { TestBackend.stub.requests.any { it.path == "auth/refresh-token" } && !vm.state.value.refreshing }
        assertFalse(vm.state.value.isLoggedIn)
        assertTrue(vm.state.value.userInfo == null)
    }
}
