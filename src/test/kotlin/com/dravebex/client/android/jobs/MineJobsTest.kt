/*
 * A UI test signs in, checks the hub shows the nickname and region, opens About for values from
 * sys-params, then logs out. Logout must clear the stored access token and send a logout POST,
 * after which the hub shows the account login again. The scrollTo helper waits for a scrollable
 * list and scrolls its first one to an index.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.dravebex.client.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 24: my hub (a user with a region), its About page and logout, which tells the server. */
class MineJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓",
        "province_name": "浙江", "city_name": "杭州"}],
        "sys-params/app.version": {"param_value": "2.3.4"}, "sys-params/app.contact_wechat": {"param_value": "lure_help"}}""",
) {
    /** Scrolls the hub's list to its [index]th item (3: settings, 4: logout). */
    private fun scrollTo(index: Int) {
        // The list has to be composed before it can be scrolled.
        waitUntil { app.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        app.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(index)
    }

    @Test fun signedInHubShowsTheUserOpensAboutAndLogsOut() {
        signIn("angler", "secret123")
        tap("我的")
        waitFor("老钓")
        // Province and city are shown joined by one space.
        waitFor("浙江 杭州")
        scrollTo(3)
        tap("关于我们")
        // The version param 2.3.4 is shown with a leading v.
        waitFor("v2.3.4")
        waitFor("lure_help")
        assertTrue(stub.requests.any { it.path == "sys-params/app.contact_wechat" })
        app.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scrollTo(4)
        tap("退出登录")
        waitFor("确定要退出登录吗")
        app.onNodeWithText("确定").performClick()
        // getAccessToken suspends, so runBlocking runs it inside the wait.
        waitUntil { runBlocking { app.activity.sessionStore.getAccessToken() } == null }
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "auth/logout" })
        tap("我的")
        // After logout the hub shows the password login entry again.
        waitFor("账号登录")
    }
}
