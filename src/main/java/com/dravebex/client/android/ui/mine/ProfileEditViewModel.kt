/*
 * Backs a profile edit screen. load fetches the current user, the region tree and the fish species
 * names into one UI state flow. save checks the nickname and the account, and runs an availability
 * check only when the account changed. It then sends the update and refreshes the stored session
 * user. Other calls upload an avatar, check a username live, send an SMS code and rebind the
 * phone, and report through _ui or callbacks. Run load first: until it sets originalUsername, any
 * non-empty account counts as changed.
 */
package com.dravebex.client.android.ui.mine

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.api.UpdateProfileRequest
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ProfileEditViewModel @Inject constructor(
    private val api: UserApi,
    private val authApi: AuthApi,
    private val commonApi: CommonApi,
    private val fishingApi: FishingApi,
    private val sessionStore: SessionStore,
    private val app: Application
) : ViewModel() {

    /**
     * Every method except load changes this state with update and copy, so fields it does not
     * touch are kept.
     */
    private val _ui = MutableStateFlow(ProfileEditUi())
    val ui: StateFlow<ProfileEditUi> = _ui.asStateFlow()

    /**
     * Trimmed accounts are compared with this value to decide whether the length rules and the
     * availability check apply. It stays empty if the user fetch fails.
     */
    private var originalUsername = ""

    fun load(): Job = viewModelScope.launch {
        // A failed fetch is swallowed, so user becomes null and the screen still leaves the
        // loading state.
        val user = runCatching { dataOrNull(api.getCurrentUser()) }.getOrNull()
        originalUsername = user?.userName ?: ""
        // This call is not wrapped in runCatching, so if it throws, the coroutine ends before _ui
        // is set.
        val region = RegionStore.getTree()
        val species = runCatching {
            // Entries with a null species_name are dropped, and null response data gives an empty
            // list.
            dataOrNull(fishingApi.speciesDict())?.mapNotNull { it.species_name }.orEmpty()
        }.getOrDefault(emptyList())
        // This replaces the whole state, so any earlier error or saved flag is cleared.
        _ui.value = ProfileEditUi(loading = false, userInfo = user, regions = region, fishSpecies = species)
    }

    /**
     * onDone gets the string returned by upload. On failure it is not called, and the exception
     * message is shown as the error.
     */
    fun uploadAvatar(uri: Uri, onDone: (String) -> Unit): Job =
        viewModelScope.launch {
            runCatching {
                ImagePickerUtil.upload(app, commonApi, uri, "avatar")
            }.onSuccess { onDone(it) }
                .onFailure { e -> _ui.update { it.copy(error = "头像上传失败：${e.message}") } }
        }

    fun save(
        nickName: String,
        avatarUrl: String,
        signature: String,
        gender: Int,
        account: String,
        provinceCode: String,
        cityCode: String,
        areaCode: String,
        streetCode: String,
        provinceName: String,
        cityName: String,
        areaName: String,
        streetName: String,
        fishingYears: Int,
        favoriteSpecies: List<String>,
        favoriteMethods: List<String>
    ) {
        // These checks run before the coroutine starts, so saving is set only when the input
        // passes.
        if (nickName.isBlank()) {
            _ui.update { it.copy(error = "请输入昵称") }
            return
        }
        val u = account.trim()
        // An unchanged account skips both rules. For example, with originalUsername "abc", the
        // input " abc " trims to "abc" and is saved even though it is shorter than 4 characters.
        if (u != originalUsername) {
            if (u.isEmpty()) {
                _ui.update { it.copy(error = "账号必填") }
                return
            }
            if (u.length < 4) {
                _ui.update { it.copy(error = "账号至少 4 个字符") }
                return
            }
        }
        // The old error is cleared so it does not stay on screen while the request runs.
        _ui.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            if (u != originalUsername) {
                val check = runCatching {
                    dataOrNull(authApi.checkAvailability("username", u))
                }.getOrNull()
                // Only an explicit "not available" answer stops the save. If the check throws or
                // returns null data, the save goes on and the server decides.
                if (check != null && !check.available) {
                    _ui.update {
                        it.copy(
                            saving = false,
                            error = check.message?.takeIf { m -> m.isNotBlank() } ?: "该账号已被占用"
                        )
                    }
                    return@launch
                }
            }
            try {
                // Arguments are positional, so their order must match the UpdateProfileRequest
                // constructor, not the order of save's parameters. The lists are sent as JSON
                // array strings, so listOf("a","b") becomes ["a","b"].
                val body = UpdateProfileRequest(
                    nickName.trim(),
                    avatarUrl,
                    u,
                    signature.trim(),
                    gender,
                    provinceCode,
                    cityCode,
                    areaCode,
                    provinceName,
                    cityName,
                    areaName,
                    streetName,
                    streetCode,
                    fishingYears,
                    Json.encodeToString(favoriteMethods),
                    Json.encodeToString(favoriteSpecies)
                )
                val resp = api.updateProfile(body)
                // Success means code 200. If the refresh fails afterwards, saved is still set and
                // the session keeps the old user.
                if (resp.code == 200) {
                    runCatching { dataOrNull(api.getCurrentUser()) }.getOrNull()?.let {
                        sessionStore.setUserInfo(it)
                    }
                    _ui.update { it.copy(saving = false, saved = true) }
                } else {
                    _ui.update { it.copy(saving = false, error = resp.message ?: "保存失败") }
                }
            } catch (e: Exception) {
                _ui.update { it.copy(saving = false, error = e.message ?: "保存失败") }
            }
        }
    }

    /**
     * Uses the same rules as save to give feedback while typing, but reports through the callback
     * and never touches _ui. Empty input reports false with no message, so the field can stay
     * quiet.
     */
    fun checkUsername(value: String, onResult: (available: Boolean, message: String?) -> Unit) {
        val u = value.trim()
        if (u.isEmpty()) {
            onResult(false, null)
            return
        }
        if (u.length < 4) {
            onResult(false, "账号至少 4 个字符")
            return
        }
        if (u == originalUsername) {
            onResult(true, "可用")
            return
        }
        viewModelScope.launch {
            try {
                val r = dataOrNull(authApi.checkAvailability("username", u))
                val ok = r?.available == true
                // If r is null, ok is false and the message falls back to the default "taken" text
                // unless the server sent a non-blank message.
                onResult(ok, if (ok) "可用" else r?.message?.takeIf { it.isNotBlank() } ?: "该账号已被占用")
            } catch (e: Exception) {
                // A network failure reports unavailable with no message, unlike save, which goes
                // on when the check fails.
                onResult(false, null)
            }
        }
    }

    fun sendSmsCode(phone: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            // Accepts 11 digits that start with 1 followed by 3 to 9. For example, 13812345678
            // passes and 12812345678 fails.
            if (!phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                _ui.update { it.copy(phoneError = "请输入正确的手机号") }
                onDone(false)
                return@launch
            }
            _ui.update { it.copy(sendingSms = true, phoneError = null) }
            runCatching { authApi.sendSmsCode(mapOf("phone" to phone)) }
                .onSuccess { r ->
                    val ok = r.code == 200
                    // On a non-200 code, a blank server message leaves phoneError null while
                    // onDone still gets false.
                    _ui.update {
                        it.copy(
                            sendingSms = false,
                            phoneError = if (ok) null else r.message.takeIf { m -> !m.isNullOrBlank() }
                        )
                    }
                    onDone(ok)
                }
                .onFailure { e ->
                    val msg = e.message ?: "发送失败"
                    _ui.update { it.copy(sendingSms = false, phoneError = msg) }
                    onDone(false)
                }
        }

    fun changePhone(phone: String, smsCode: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            // Unlike sendSmsCode, a failed check here returns without calling onDone.
            if (!phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                _ui.update { it.copy(phoneError = "请输入正确的手机号") }
                return@launch
            }
            if (smsCode.isBlank()) {
                _ui.update { it.copy(phoneError = "请输入短信验证码") }
                return@launch
            }
            _ui.update { it.copy(changingPhone = true, phoneError = null) }
            try {
                val resp = api.bindPhone(mapOf("phone" to phone, "sms_code" to smsCode))
                // Success here means non-null data, not a code check. Any response without data is
                // shown as a failure.
                if (dataOrNull(resp) == null) {
                    _ui.update { it.copy(changingPhone = false, phoneError = resp.message ?: "修改失败") }
                    onDone(false)
                } else {
                    runCatching { dataOrNull(api.getCurrentUser()) }.getOrNull()?.let {
                        sessionStore.setUserInfo(it)
                    }
                    _ui.update { it.copy(changingPhone = false, phoneError = null) }
                    onDone(true)
                }
            } catch (e: Exception) {
                _ui.update {
                    it.copy(changingPhone = false, phoneError = e.message ?: "修改失败")
                }
                onDone(false)
            }
        }
}
