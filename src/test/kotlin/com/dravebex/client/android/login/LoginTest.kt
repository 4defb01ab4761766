/*
 * Tests LoginViewModel and RegisterViewModel directly, without UI, against a stub seeded with one
 * user who has a password, a phone and a WeChat code. Captcha steps are run by hand through
 * solveCaptcha, and the result is handed to onCaptchaVerified the way the dialog would.
 * Asynchronous outcomes are read by polling the view models' state flows with
 * TestBackend.waitUntil. Each test checks the session store to see whether a token was saved.
 */
package com.dravebex.client.android.login

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import com.dravebex.client.android.ui.login.LoginViewModel
import com.dravebex.client.android.ui.login.RegisterViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Password, WeChat and Alipay sign-in and registration through the ViewModels against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    /**
     * A getter re-reads TestBackend.sessionStore on each use instead of holding the one present
     * when the test class was built.
     */
    private val store get() = TestBackend.sessionStore
    private fun token() = runBlocking { store.getAccessToken() }
    private fun loginVm() = LoginViewModel(api(), api(), store)
    /**
     * Parses the body of the last recorded request to the path; last throws if no such request was
     * made.
     */
    private fun lastBody(path: String) =
        Json.parseToJsonElement(TestBackend.stub.requests.last { it.path == path }.body).jsonObject

    /** What ClickCaptchaDialog does once every word is tapped: load, check, hand on the verification. */
    private fun solveCaptcha(load: suspend () -> com.dravebex.client.android.data.remote.api.CaptchaData,
                             check: suspend (String, String) -> String) = runBlocking {
        // The three asserted words match the three points sent below; check's return value is the
        // verification string the tests pass on.
        val captcha = load()
        assertEquals(3, captcha.wordList?.size)
        check(captcha.token!!, """[{"x":10,"y":20},{"x":30,"y":40},{"x":50,"y":60}]""")
    }

    @Before fun setUp() {
        TestBackend.start(
            """{"users": [{"id": "7", "username": "angler", "password": "secret1", "phone": "13812345678",
               "nick_name": "老钓", "wx": "wx-code-7"}]}""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun passwordLoginChecksFieldsThenSignsInAfterTheCaptcha() {
        val vm = loginVm()
        vm.setPassword("secret1")
        vm.passwordLogin()
        // The empty account is reported first; the 5-character password then fails the 6-character
        // minimum, and the captcha is not opened.
        assertEquals("请输入账号", vm.error.value)
        vm.setUsername("angler")
        vm.setPassword("12345")
        vm.passwordLogin()
        assertEquals("密码至少6位", vm.error.value)
        assertFalse(vm.showCaptcha.value)

        vm.setPassword("secret1")
        vm.passwordLogin()
        // Valid fields open the captcha instead of sending the login request.
        assertTrue(vm.showCaptcha.value)
        val verification = solveCaptcha(vm::loadCaptcha, vm::checkCaptcha)
        vm.onCaptchaVerified(verification)
        assertFalse(vm.showCaptcha.value)
        waitUntil(20_000) { vm.loggedIn.value }
        // The verification produced by the check has to reach the password-login body unchanged.
        assertEquals(verification, lastBody("auth/password-login")["captchaVerification"]?.jsonPrimitive?.content)
        assertTrue(token() != null)
        assertEquals("老钓", runBlocking { store.getUserInfo() }?.nickName)
    }

    @Test fun wrongPasswordLeavesTheUserSignedOut() {
        val vm = loginVm()
        vm.setUsername("angler")
        vm.setPassword("secret2")
        vm.passwordLogin()
        vm.onCaptchaVerified(solveCaptcha(vm::loadCaptcha, vm::checkCaptcha))
        // Waits for both the error and the end of loading, so the assertions see the finished
        // attempt.
        waitUntil(20_000) { vm.error.value != null && !vm.loading.value }
        // The error text is the message the stub returns for the wrong password.
        assertEquals("wrong password", vm.error.value)
        assertFalse(vm.loggedIn.value)
        assertNull(token())
    }

    @Test fun registrationStopsWhenThePhoneIsTaken() {
        val vm = RegisterViewModel(api(), api(), api(), store)
        vm.setUsername("newcomer")
        vm.setPassword("password8")
        vm.setConfirmPassword("password8")
        vm.setNickname("新人")
        vm.setPhone("13812345678")
        vm.setCode("123456")
        vm.register()
        // Without agreement, register stops locally with this error and sends nothing.
        assertEquals("请先阅读并同意用户协议和隐私政策", vm.error.value)

        vm.checkAvailability("phone", "13812345678")
        // The availability map is keyed by field name and filled asynchronously by the check.
        waitUntil(20_000) { vm.availability.value["phone"] != null }
        assertFalse(vm.availability.value["phone"]!!.available)

        vm.setAgreed(true)
        vm.register()
        waitUntil(20_000) { !vm.loading.value }
        assertEquals("phone is taken", vm.error.value)
        assertFalse(vm.registered.value)
        // Registration ends at the taken phone, so no auth/register request is ever made.
        assertTrue(TestBackend.stub.requests.none { it.path == "auth/register" })
        assertNull(token())
    }

    @Test fun weChatSignInWaitsForTheCallbackAndAlipayFailsWithoutTheApp() {
        // The SDK calls need a real Activity, built and taken through its lifecycle by
        // Robolectric.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = loginVm()
        // no Alipay app: the SDK answers at once with a failure
        vm.alipayLogin(activity)
        waitUntil(20_000) { !vm.loading.value }
        assertEquals("支付宝授权失败", vm.error.value)

        WeChatManager.registerApp(activity)
        // no WeChat app: nothing answers, and the wait ends after a minute
        vm.wechatLogin(activity)
        // Advancing the paused main looper by 61 seconds runs past the one-minute wait without the
        // test sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("微信授权取消或超时", vm.error.value)
        assertFalse(vm.loading.value)
        assertNull(token())

        // WeChat's answer, as WXEntryActivity hands it to the bus
        vm.wechatLogin(activity)
        // Idling first lets the login start listening on the bus before onAuthResult is called.
        shadowOf(Looper.getMainLooper()).idle()
        WeChatCallbackBus.onAuthResult(true, "wx-code-7", null)
        waitUntil(20_000) { vm.loggedIn.value }
        // The code delivered through the bus is sent to auth/wx-login as "code".
        assertEquals("wx-code-7", lastBody("auth/wx-login")["code"]?.jsonPrimitive?.content)
    }
}
