/*
 * Renders LoginScreen inside a two-route NavHost and walks the SMS login: a phone check with an
 * empty field, the captcha dialog, the code the stub generated, then navigation to the redirect
 * route. The rule chain registers ComponentActivity with the package manager before the compose
 * rule launches it. The local waitUntil advances the compose clock by one frame on each poll,
 * which lets coroutines queued on the test dispatcher move forward. The view model is built by the
 * test so its captcha flag can be asserted directly.
 */
package com.dravebex.client.android.login

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.login.LoginScreen
import com.dravebex.client.android.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SMS login on the login screen, through the click captcha dialog, back to the redirect route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenTest {
    // A standard test dispatcher resumes the screen's coroutines on the main thread, not on OkHttp's
    // (as the default unconfined one does), so their state writes reach the composition.
    @OptIn(ExperimentalTestApi::class)
    private val rule = createComposeRule(StandardTestDispatcher())

    /** The compose rule's host activity, which the app's manifest doesn't name. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // outerRule(...).around(rule) runs this before() ahead of the compose rule, so the host
        // activity is resolvable by the time the rule starts it.
        override fun before() {
            val app = TestBackend.context
            shadowOf(app.packageManager).addOrUpdateActivity(
                ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName },
            )
        }
    }).around(rule)

    /**
     * The single user's phone matches the number typed below; tearDown stops the stub, so each
     * test starts from this seed.
     */
    @Before fun setUp() {
        TestBackend.start("""{"users": [{"id": "7", "username": "angler", "phone": "13812345678", "nick_name": "老钓"}]}""")
    }

    @After fun tearDown() = TestBackend.stop()

    /** Runs the main looper and the compose clock (where the dialog's coroutines resume) until [done]. */
    private fun waitUntil(done: () -> Boolean) = TestBackend.waitUntil(20_000) {
        // Without stepping the clock, work queued on the StandardTestDispatcher would not run, and
        // the condition could never become true.
        rule.mainClock.advanceTimeByFrame()
        done()
    }

    /**
     * fetchSemanticsNodes returns an empty list when nothing matches, where fetchSemanticsNode
     * would throw, so this is safe to poll.
     */
    private fun waitFor(text: String) = waitUntil { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun smsLoginThroughTheClickCaptcha() {
        val vm = LoginViewModel(api(), api(), TestBackend.sessionStore)
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "login") {
                // The redirect "mine" is the route reached after a successful login, which
                // waitFor("我的页面") later confirms.
                composable("login") { LoginScreen(nav, "mine", vm) }
                composable("mine") { Text("我的页面") }
            }
        }
        // With the phone field still empty, the tap produces the validation text instead of the
        // captcha dialog.
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("请输入正确的手机号")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("13812345678")
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("安全验证")
        // The loading text disappears once the captcha image is in place; clicks made before that
        // would land on the placeholder.
        waitUntil { rule.onAllNodesWithText("加载中...").fetchSemanticsNodes().isEmpty() }
        // the three words, tapped in the image between the prompt row and the reload link
        val top = rule.onNodeWithText("请依次点击：").fetchSemanticsNode().boundsInRoot.bottom
        // Taps at 30%, 50% and 70% of the dialog's width, 60 px below the prompt row; for a 300 px
        // wide dialog that is x = 90, 150 and 210.
        rule.onNode(isDialog()).performTouchInput {
            listOf(0.3f, 0.5f, 0.7f).forEach { click(Offset(width * it, top + 60f)) }
        }
        // The stub holds a code for the number only after send-code succeeds, and that request
        // follows a passed captcha check.
        waitUntil { TestBackend.stub.smsCode("13812345678") != null }
        rule.waitForIdle()
        assertEquals(false, vm.showCaptcha.value)
        assertTrue(TestBackend.stub.requests.last { it.path == "captcha/check" }.body.contains("pointJson"))
        assertTrue(TestBackend.stub.requests.last { it.path == "auth/sms/send-code" }.body.contains("captchaVerification"))

        // The second editable node is the code field; the first one received the phone number.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput(TestBackend.stub.smsCode("13812345678")!!)
        // The text matches more than one node, and onLast takes the last in tree order.
        rule.onAllNodesWithText("短信登录").onLast().performClick()
        waitFor("我的页面")
        assertNotNull(runBlocking { TestBackend.sessionStore.getAccessToken() })
    }
}
