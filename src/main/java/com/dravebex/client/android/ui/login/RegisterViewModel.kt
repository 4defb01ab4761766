/*
 * Backs a registration screen, keeping form fields, agreement consent and status flags in private
 * mutable flows that are exposed read-only. Getting an SMS code runs in order: requestSmsCode
 * checks the phone format and opens the drag captcha, the screen calls loadCaptcha and
 * checkCaptcha, and then sendSmsCodeWithCaptcha sends the code while a 120-second countdown runs.
 * register validates locally, asks the server again whether username, phone and nickname are free,
 * submits, and on success stores tokens and the user profile before setting registered. Failures
 * become user-facing messages in the error flow.
 */
package com.dravebex.client.android.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.model.LoginResult
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.CaptchaData
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.store.SessionStore
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 注册。 */
class RegisterViewModel @Inject constructor(
    private val authApi: AuthApi,
    private val userApi: UserApi,
    private val commonApi: CommonApi,
    private val sessionStore: SessionStore,
) : ViewModel() {

    /** 用户协议/隐私政策是否已同意。 */
    private val _agreed = MutableStateFlow(false)
    val agreed: StateFlow<Boolean> = _agreed.asStateFlow()

    /** 当前打开查看的协议文档，null=未查看。 */
    private val _agreement = MutableStateFlow<AgreementDoc?>(null)
    val agreement: StateFlow<AgreementDoc?> = _agreement.asStateFlow()

    fun setAgreed(v: Boolean) { _agreed.value = v }

    fun openAgreement(type: String) {
        // Any type other than "privacy" opens the user agreement.
        val (key, title) = if (type == "privacy") "app.privacy_policy" to "隐私政策"
        else "app.user_agreement" to "用户协议"
        viewModelScope.launch {
            // A thrown exception or a null result both give null here, so the dialog still opens,
            // showing the fallback text.
            val content = runCatching {
                dataOrNull(commonApi.getSysParam(key))?.param_value
            }.getOrNull()
            _agreement.value = AgreementDoc(title, content ?: "内容加载失败")
        }
    }

    fun dismissAgreement() { _agreement.value = null }

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _registered = MutableStateFlow(false)
    val registered: StateFlow<Boolean> = _registered.asStateFlow()

    private val _username = MutableStateFlow("")
    val username: StateFlow<String> = _username.asStateFlow()
    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()
    private val _confirmPassword = MutableStateFlow("")
    val confirmPassword: StateFlow<String> = _confirmPassword.asStateFlow()
    private val _nickname = MutableStateFlow("")
    val nickname: StateFlow<String> = _nickname.asStateFlow()
    private val _phone = MutableStateFlow("")
    val phone: StateFlow<String> = _phone.asStateFlow()
    private val _code = MutableStateFlow("")
    val code: StateFlow<String> = _code.asStateFlow()
    private val _smsCountdown = MutableStateFlow(0)
    val smsCountdown: StateFlow<Int> = _smsCountdown.asStateFlow()
    /** 实时校验结果：字段名 → 可用性。 */
    private val _availability = MutableStateFlow<Map<String, CheckResult>>(emptyMap())
    val availability: StateFlow<Map<String, CheckResult>> = _availability.asStateFlow()

    /** 实时校验字段可用性（空值不校验并清除已有结果；校验失败同样清除）。 */
    fun checkAvailability(type: String, value: String) {
        val v = value.trim()
        // A blank value, including whitespace only, is never sent to the server; it just drops the
        // stored verdict for that field type.
        if (v.isEmpty()) { _availability.value = _availability.value - type; return }
        viewModelScope.launch {
            try {
                val r = dataOrThrow(authApi.checkAvailability(type, v))
                // Results are merged by type key, so checks for different fields coexist in one
                // map.
                _availability.value = _availability.value +
                    (type to CheckResult(r.available, r.message))
            } catch (e: Exception) {
                // On any failure the entry is removed, so the screen shows no verdict rather than
                // an old one.
                _availability.value = _availability.value - type
            }
        }
    }

    fun clearError() { _error.value = null }
    fun setUsername(v: String) { _username.value = v }
    fun setPassword(v: String) { _password.value = v }
    fun setConfirmPassword(v: String) { _confirmPassword.value = v }
    fun setNickname(v: String) { _nickname.value = v }
    fun setPhone(v: String) { _phone.value = v }
    fun setCode(v: String) { _code.value = v }

    /** 是否展示拖拽验证码弹窗（点「获取验证码」先校验手机号后弹出）。 */
    private val _showCaptcha = MutableStateFlow(false)
    val showCaptcha: StateFlow<Boolean> = _showCaptcha.asStateFlow()

    /** 先校验手机号，通过后才弹拖拽验证码；出错则提示不弹窗。 */
    fun requestSmsCode() {
        // The raw, untrimmed phone is matched here, while register trims before matching.
        if (!PHONE_REGEX.matches(_phone.value)) {
            _error.value = "请输入正确的手机号"
            return
        }
        // Only raises the flag; loading and verifying the captcha are done by the screen through
        // loadCaptcha and checkCaptcha.
        _showCaptcha.value = true
    }

    /** 关闭拖拽验证码弹窗（用户取消）。 */
    fun dismissCaptcha() { _showCaptcha.value = false }

    /** 获取拖拽验证码。 */
    suspend fun loadCaptcha(): CaptchaData = dataOrThrow(authApi.getCaptcha())

    /** 二次校验拖拽结果，返回校验凭证。 */
    suspend fun checkCaptcha(token: String, pointJson: String): String =
        dataOrThrow(authApi.checkCaptcha(mapOf("token" to token, "pointJson" to pointJson))).value

    /** 携带拖拽校验通过凭证发送短信验证码。 */
    fun sendSmsCodeWithCaptcha(verification: String) {
        // The phone is read once at call time, so edits made while sending do not change the
        // request.
        _showCaptcha.value = false
        val phone = _phone.value
        viewModelScope.launch {
            // 倒计时与发送并行，发送不必等倒计时结束
            val countdown = launch { startCountdown() }
            try {
                dataOrThrow(authApi.sendSmsCode(mapOf("phone" to phone, "captchaVerification" to verification)))
            } catch (e: Exception) {
                countdown.cancel()
                _smsCountdown.value = 0
                _error.value = e.message ?: "验证码发送失败"
            }
        }
    }

    /** 重新获取验证码前的 120 秒倒计时。 */
    private suspend fun startCountdown() {
        // 120 then drops by one after each one-second delay; after 120 ticks it reaches 0 and the
        // loop ends.
        _smsCountdown.value = 120
        while (_smsCountdown.value > 0) {
            delay(1000)
            _smsCountdown.value = _smsCountdown.value - 1
        }
    }

    fun register() {
        val username = _username.value.trim()
        val password = _password.value
        val phone = _phone.value.trim()
        val code = _code.value.trim()
        val nickname = _nickname.value.trim()

        // Checks run in this order and the first failure sets its message and returns without
        // starting a request. For example, username " abc " trims to 3 characters and fails. The
        // password is not trimmed and must equal the confirmation exactly.
        if (!_agreed.value) { _error.value = "请先阅读并同意用户协议和隐私政策"; return }
        if (username.length < 4) { _error.value = "账号至少 4 个字符"; return }
        if (password.length < 8) { _error.value = "密码至少 8 位"; return }
        if (password != _confirmPassword.value) { _error.value = "两次输入的密码不一致"; return }
        if (nickname.isEmpty()) { _error.value = "请输入昵称"; return }
        if (!PHONE_REGEX.matches(phone)) { _error.value = "请输入正确的手机号"; return }
        if (code.isEmpty()) { _error.value = "请输入验证码"; return }

        // loading is cleared in finally, which also runs on the early return@launch when a field
        // is taken.
        _loading.value = true; _error.value = null
        viewModelScope.launch {
            try {
                // 提交前统一校验 账号/手机号/昵称 是否已存在；已占用则精准提示并阻止注册。
                for ((type, value) in listOf("username" to username, "phone" to phone, "nickname" to nickname)) {
                    // A failed availability call yields null and is skipped, so only an explicit
                    // "not available" answer blocks registration.
                    val r = runCatching { dataOrThrow(authApi.checkAvailability(type, value)) }.getOrNull()
                    if (r != null && !r.available) {
                        // A blank server message falls back to text built from the field label.
                        _error.value = r.message.ifBlank { "该${labelOf(type)}已被占用" }
                        return@launch
                    }
                }
                // gender is always sent as "0".
                val body = mutableMapOf(
                    "username" to username.trim(), "password" to password, "phone" to phone,
                    "code" to code, "nickname" to nickname, "gender" to "0",
                )
                val result = dataOrThrow(
                    authApi.register(body)
                )
                handleResult(result)
            } catch (e: Exception) {
                // This also catches failures thrown from handleResult, such as a failure to save
                // tokens.
                _error.value = e.message ?: "注册失败"
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * Unknown types get a generic label.
     */
    private fun labelOf(type: String): String = when (type) {
        "username" -> "账号"; "phone" -> "手机号"; "nickname" -> "昵称"; else -> "该项"
    }

    private suspend fun handleResult(result: LoginResult) {
        // Tokens are saved before the profile fetch. If the profile fetch fails, it is ignored and
        // registration still counts as complete.
        sessionStore.setToken(result.accessToken, result.refreshToken)
        runCatching { dataOrThrow(userApi.getCurrentUser()) }
            .getOrNull()?.let { sessionStore.setUserInfo(it) }
        _registered.value = true
    }

    companion object {
        /**
         * Eleven digits: a leading 1, then 3 to 9, then nine more digits. "13812345678" matches,
         * while "12812345678" does not.
         */
        private val PHONE_REGEX = Regex("^1[3-9]\\d{9}$")
    }
}
