package com.dravebex.client.android

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.openRoute

/**
 * A job's test from the app's start: the backend stand-in on [data] (keys are paths under api/v1),
 * then MainActivity opened as the launcher opens it, pointed at the stand-in. [signIn] signs in
 * through the app's own login page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
abstract class AppTest(private val data: String) {
    @OptIn(ExperimentalTestApi::class)
    val app = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() { TestBackend.start(data) }
        override fun after() {
            // What the closed activity left on the main looper (a dialog's window going) runs now, not in the next test.
            shadowOf(Looper.getMainLooper()).idle()
            TestBackend.stop()
        }
    }).around(app)

    val stub get() = TestBackend.stub

    /** Runs the main looper and the compose clock until [done]. */
    fun waitUntil(done: () -> Boolean) = TestBackend.waitUntil(20_000) {
        app.mainClock.advanceTimeByFrame()
        done()
    }

    fun waitFor(text: String) = waitUntil { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [text] and clicks the first node showing it. */
    fun tap(text: String) {
        waitFor(text)
        app.onAllNodesWithText(text, substring = true).onFirst().performClick()
    }

    /** Fills the [index]th text field on screen. */
    fun type(index: Int, text: String) = app.onAllNodes(hasSetTextAction())[index].performTextInput(text)

    /**
     * Opens [route] in the app's nav host, as a navigate() would, for a page that no screen links to;
     * a second call navigates the same host on (the effect is keyed on the route).
     */
    fun open(route: String) = openRoute(app.activity, route)

    /** Signs in through the app: the Mine tab sends a signed-out user to login; password login with its click captcha. */
    fun signIn(username: String, password: String) {
        tap("我的")
        tap("账号登录")
        type(0, username)
        type(1, password)
        app.onAllNodesWithText("登录").onLast().performClick()
        waitFor("安全验证")
        waitUntil { app.onAllNodesWithText("加载中...").fetchSemanticsNodes().isEmpty() }
        val top = app.onNodeWithText("请依次点击：").fetchSemanticsNode().boundsInRoot.bottom
        app.onNode(isDialog()).performTouchInput { listOf(0.3f, 0.5f, 0.7f).forEach { click(Offset(width * it, top + 60f)) } }
        waitUntil { stub.requests.any { it.path == "auth/password-login" } }
    }
}
