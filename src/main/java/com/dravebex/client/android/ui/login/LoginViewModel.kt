/*
 * Drives a login screen through StateFlows: the UI pushes field text in through the setters and
 * observes the loading, error, loggedIn, countdown and captcha-dialog flows. Requesting an SMS
 * code and logging in with a password both open a captcha dialog first. The captchaPurpose flow
 * records which of the two opened it, and onCaptchaVerified routes the verification string to the
 * matching request. WeChat, Alipay, SMS and password logins each end in handleLoginResult.
 * Failures show up as a message in error, falling back to a fixed string when the exception has
 * none.
 */
package com.dravebex.client.android.ui.login

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.model.LoginResult
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.alipay.AlipayManager
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.CaptchaData
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import com.dravebex.client.android.data.store.SessionStore
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val sessionStore: SessionStore
) : ViewModel() {

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _loggedIn = MutableStateFlow(false)
    val loggedIn: StateFlow<Boolean> = _loggedIn.asStateFlow()

    // 手机验证码登录
    private val _phone = MutableStateFlow("")
    val phone: StateFlow<String> = _phone.asStateFlow()
    private val _code = MutableStateFlow("")
    val code: StateFlow<String> = _code.asStateFlow()

    // 账号密码登录
    private val _username = MutableStateFlow("")
    val username: StateFlow<String> = _username.asStateFlow()
    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    // 验证码倒计时（秒）
    private val _smsCountdown = MutableStateFlow(0)
    val smsCountdown: StateFlow<Int> = _smsCountdown.asStateFlow()

    // 验证码弹窗
    private val _showCaptcha = MutableStateFlow(false)
    val showCaptcha: StateFlow<Boolean> = _showCaptcha.asStateFlow()
    /**
     * Read by onCaptchaVerified, which treats any value other than "password" as the SMS path.
     */
    private val _captchaPurpose = MutableStateFlow("sms") // "sms" | "password"
    val captchaPurpose: StateFlow<String> = _captchaPurpose.asStateFlow()

    fun clearError() { _error.value = null }
    fun setPhone(v: String) { _phone.value = v }
    fun setCode(v: String) { _code.value = v }
    fun setUsername(v: String) { _username.value = v }
    fun setPassword(v: String) { _password.value = v }

    /**
     * Loading is set before the launch and cleared in finally, so it drops after a success, a
     * declined authorization or an exception alike. A null or unsuccessful result, or a blank
     * code, skips the server call and shows the result's errMsg, or a fixed message when there is
     * none.
     */
    fun wechatLogin(activity: Activity) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                val result = WeChatManager.sendAuth()
                if (result != null && result.success && result.code.isNotBlank()) {
                    val resp = authApi.wxLogin(mapOf("code" to result.code))
                    val login = resp.dataOrThrow()
                    handleLoginResult(login)
                } else {
                    _error.value = result?.errMsg ?: "微信授权取消或超时"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "微信登录失败"
            } finally {
                _loading.value = false
            }
        }
    }

    fun alipayLogin(activity: Activity) {
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                // Only a non-null, non-blank auth code reaches aliLogin; anything else reports a
                // fixed failure message without a server call.
                val authCode = AlipayManager.authV2(activity, AlipayManager.APP_ID)
                if (authCode != null && authCode.isNotBlank()) {
                    val resp = authApi.aliLogin(mapOf("auth_code" to authCode))
                    val login = resp.dataOrThrow()
                    handleLoginResult(login)
                } else {
                    _error.value = "支付宝授权失败"
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "支付宝登录失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * This does not send anything; after validation it only opens the dialog with purpose "sms",
     * and sendSmsCodeWithCaptcha makes the request once the captcha is verified.
     */
    fun requestSmsCode() {
        val p = _phone.value
        // The pattern needs exactly 11 digits, where the first is 1 and the second is 3 to 9; for
        // example, 13800000000 passes and 12800000000 fails.
        if (!Regex("^1[3-9]\\d{9}$").matches(p)) {
            _error.value = "请输入正确的手机号"
            return
        }
        _captchaPurpose.value = "sms"
        _showCaptcha.value = true
    }

    fun dismissCaptcha() { _showCaptcha.value = false }

    /**
     * dataOrThrow turns a failed response into an exception, which reaches the caller because this
     * suspend function does not catch it.
     */
    suspend fun loadCaptcha(): CaptchaData = authApi.getCaptcha().dataOrThrow()

    suspend fun checkCaptcha(token: String, pointJson: String): String {
        val resp = authApi.checkCaptcha(mapOf("token" to token, "pointJson" to pointJson))
        return resp.dataOrThrow().value
    }

    /**
     * The dialog is hidden and the phone number is read before the launch, so edits made during
     * the request do not change the number sent. Unlike the login paths, this does not touch
     * loading.
     */
    fun sendSmsCodeWithCaptcha(verification: String) {
        _showCaptcha.value = false
        val p = _phone.value
        viewModelScope.launch {
            try {
                authApi.sendSmsCode(mapOf("phone" to p, "captchaVerification" to verification)).dataOrThrow()
                // The countdown starts only after sendSmsCode returns a successful response.
                startCountdown()
            } catch (e: Exception) {
                _error.value = e.message ?: "验证码发送失败"
            }
        }
    }

    fun smsLogin() {
        val p = _phone.value
        val c = _code.value
        // Rejected input returns before loading is set, so the UI never shows a loading state for
        // it.
        if (!Regex("^1[3-9]\\d{9}$").matches(p)) { _error.value = "请输入正确的手机号"; return }
        // Only the length is checked, so six characters of any kind pass.
        if (c.length != 6) { _error.value = "请输入6位验证码"; return }
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                val resp = authApi.smsLogin(mapOf("phone" to p, "code" to c))
                handleLoginResult(resp.dataOrThrow())
            } catch (e: Exception) {
                _error.value = e.message ?: "登录失败"
            } finally { _loading.value = false }
        }
    }

    /**
     * No server call happens here: after the blank-account check and the six-character minimum, it
     * opens the dialog with purpose "password".
     */
    fun passwordLogin() {
        val u = _username.value
        val p = _password.value
        if (u.isBlank()) { _error.value = "请输入账号"; return }
        if (p.length < 6) { _error.value = "密码至少6位"; return }
        _captchaPurpose.value = "password"
        _showCaptcha.value = true
    }

    fun onCaptchaVerified(verification: String) {
        if (_captchaPurpose.value == "password") {
            passwordLoginWithCaptcha(verification)
        } else {
            sendSmsCodeWithCaptcha(verification)
        }
    }

    /**
     * Credentials are read when verification arrives, not when passwordLogin ran, so edits made
     * while the dialog was open are the ones sent.
     */
    private fun passwordLoginWithCaptcha(verification: String) {
        _showCaptcha.value = false
        val u = _username.value
        val p = _password.value
        _loading.value = true
        _error.value = null
        viewModelScope.launch {
            try {
                val resp = authApi.passwordLogin(mapOf("username" to u, "password" to p, "captchaVerification" to verification))
                handleLoginResult(resp.dataOrThrow())
            } catch (e: Exception) {
                _error.value = e.message ?: "登录失败"
            } finally { _loading.value = false }
        }
    }

    /**
     * Counts down from 120 in one-second steps, so after 3 ticks the value reads 117, and it
     * reaches 0 after about 120 seconds. The loop rereads the flow on each pass.
     */
    private fun startCountdown() {
        viewModelScope.launch {
            _smsCountdown.value = 120
            while (_smsCountdown.value > 0) {
                kotlinx.coroutines.delay(1000)
                _smsCountdown.value = _smsCountdown.value - 1
            }
        }
    }

    /**
     * Tokens are saved first. A failure in the profile fetch is held by runCatching and does not
     * stop loggedIn from becoming true. An exception from setToken goes to the caller's catch,
     * which leaves loggedIn false.
     */
    private suspend fun handleLoginResult(result: LoginResult) {
        sessionStore.setToken(result.accessToken, result.refreshToken)
        val info = runCatching { userApi.getCurrentUser().dataOrThrow() }
        if (info.isSuccess) sessionStore.setUserInfo(info.getOrThrow())
        _loggedIn.value = true
    }

    enum class LoginMode { SMS, PASSWORD, THIRD_PARTY }
}
