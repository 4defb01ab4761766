/*
 * Holds the profile screen's state in one Compose-observed `ui` value that is replaced with a copy
 * on every change, so readers always see a whole snapshot. `load` stores the user id that tab
 * loading, chat, follow and block all need; each returns early while it is empty, so `load` must
 * run first. Every network call runs in `viewModelScope` inside `runCatching`, so errors never
 * escape and results are merged back into `ui`. Outcomes for the user land in `message`, which the
 * screen clears through `consumeToast`.
 */
package com.dravebex.client.android.ui.user

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.MessageApi
import com.dravebex.client.android.data.remote.api.UpdateBackgroundRequest
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
/**
 * 用户资料页面的业务状态协调器。
 *
 * 该类把依赖注入进来的接口映射到不可变的 [UserProfileUiState] 中，让 Compose 组件保持声明式。
 * 这里的方法负责页面首次加载和标签页刷新，并自行维护 loading 状态。
 */
class UserProfileViewModel @Inject constructor(
    private val userApi: UserApi,
    private val messageApi: MessageApi,
    private val commonApi: CommonApi
) : ViewModel() {
    /**
     * Each update copies whatever `ui` holds at assignment time rather than at launch, so fields
     * changed meanwhile by another coroutine are kept.
     */
    var ui by mutableStateOf(UserProfileUiState())
        private set

    /**
     * Stays empty until `load` runs, and that empty value is what the early-return guards test.
     */
    private var userId: String = ""

    fun load(userId: String) {
        this.userId = userId
        viewModelScope.launch {
            // `loading` is reset below whatever happens, because `runCatching` swallows thrown
            // errors. A response code other than 200 or 403 leaves the profile unchanged.
            ui = ui.copy(loading = true)
            runCatching { userApi.getUserProfilePage(userId) }
                .onSuccess { response ->
                    if (response.code == 200) {
                        // A missing body or a missing `followed` flag counts as not followed.
                        ui = ui.copy(profile = response.data, followed = response.data?.followed ?: false)
                    } else if (response.code == 403) {
                        // On a 403 only the flag is set, and any earlier profile stays in place.
                        ui = ui.copy(blockedMe = true)
                    }
                }
            ui = ui.copy(loading = false)
            // Load the items tab once the profile request has finished
            loadTab(ProfileTab.ITEMS)
        }
    }

    /** Reload a specific tab, even if it was loaded before. */
    fun refreshTab(tab: ProfileTab) {
        if (userId.isEmpty()) return
        viewModelScope.launch {
            ui = ui.copy(tabLoading = true)
            // Only the first page of ten records is fetched. A null record list is stored as an
            // empty list, so the tab still counts as loaded.
            runCatching { userApi.getUserTabItems(userId, tab.key, 1, 10) }
                .onSuccess { response ->
                    if (response.code == 200) {
                        val newLists = ui.lists.toMutableMap().apply {
                            put(tab, response.data?.records ?: emptyList())
                        }
                        // Marking the tab in `loaded` makes later `loadTab` calls skip it. A
                        // failed or non-200 request leaves it unmarked, so the tab can be fetched
                        // again.
                        ui = ui.copy(lists = newLists, loaded = ui.loaded + tab)
                    }
                }
            ui = ui.copy(tabLoading = false)
        }
    }

    fun loadTab(tab: ProfileTab) {
        if (userId.isEmpty()) return
        // A tab that already loaded is not fetched again. Use `refreshTab` to force a reload.
        if (ui.loaded.contains(tab)) return
        viewModelScope.launch {
            ui = ui.copy(tabLoading = true)
            runCatching { userApi.getUserTabItems(userId, tab.key, 1, 10) }
                .onSuccess { response ->
                    if (response.code == 200) {
                        val newLists = ui.lists.toMutableMap().apply {
                            put(tab, response.data?.records ?: emptyList())
                        }
                        ui = ui.copy(lists = newLists, loaded = ui.loaded + tab)
                    }
                }
            ui = ui.copy(tabLoading = false)
        }
    }

    fun startConversation(onResult: (String) -> Unit) {
        if (userId.isEmpty()) return
        viewModelScope.launch {
            runCatching { messageApi.startConversation(mapOf("targetId" to userId)) }
                .onSuccess { response ->
                    val conversationId = response.data?.conversation_id
                    // `onResult` fires only for code 200 with a non-blank id. Every other response
                    // becomes a message, preferring the server's own text.
                    if (response.code == 200 && !conversationId.isNullOrBlank()) {
                        onResult(conversationId)
                    } else {
                        ui = ui.copy(message = response.message ?: "发起聊天失败")
                    }
                }
                .onFailure { ui = ui.copy(message = "发起聊天失败") }
        }
    }

    fun toggleFollow() {
        if (userId.isEmpty()) return
        val previous = ui.followed
        val optimistic = !previous
        // Flip the state before the request so the button responds at once. The server's followed
        // value wins if present, otherwise the flipped value stays. A thrown failure or a non-200
        // code restores the earlier state.
        ui = ui.copy(followed = optimistic)
        viewModelScope.launch {
            // `check` throws on a non-200 code. That sends it to `onFailure` along with network
            // errors, so both roll back to `previous`.
            runCatching { userApi.toggleFollowUser(userId).also { check(it.code == 200) } }
                .onSuccess { response ->
                    val confirmed = response.data?.followed ?: optimistic
                    ui = ui.copy(followed = confirmed, message = if (confirmed) "已关注" else "已取消关注")
                }
                .onFailure { ui = ui.copy(followed = previous, message = "操作失败") }
        }
    }

    fun toggleBlock() {
        if (userId.isEmpty()) return
        // Nothing happens until a profile has loaded. A null `blocked` counts as false, so the
        // optimistic value is then true.
        val currentProfile = ui.profile ?: return
        val previous = currentProfile.blocked ?: false
        val optimistic = !previous
        ui = ui.copy(profile = currentProfile.copy(blocked = optimistic))
        viewModelScope.launch {
            runCatching { userApi.toggleBlockUser(userId).also { check(it.code == 200) } }
                .onSuccess { response ->
                    val confirmed = response.data?.blocked ?: optimistic
                    // Copies from the current `ui.profile` rather than `currentProfile`, so a
                    // profile that was reloaded in the meantime keeps its newer fields.
                    ui = ui.copy(
                        profile = ui.profile?.copy(blocked = confirmed),
                        message = if (confirmed) "已拉黑" else "已取消拉黑"
                    )
                }
                .onFailure { ui = ui.copy(profile = ui.profile?.copy(blocked = previous), message = "操作失败") }
        }
    }

    fun consumeToast() {
        // Clearing the message stops the same toast from showing again on the next recomposition.
        ui = ui.copy(message = null)
    }

    /**
     * Unlike the other actions, this one does not depend on `userId`.
     */
    fun updateBackground(context: Context, uri: Uri) {
        viewModelScope.launch {
            // The image is uploaded first and the returned URL is sent as the new background. The
            // profile only takes the URL on a 200 response, and the upload error, request error
            // and rejected response each set their own message.
            runCatching { ImagePickerUtil.upload(context, commonApi, uri, "avatar") }
                .onSuccess { url ->
                    runCatching { userApi.updateBackground(UpdateBackgroundRequest(url)) }
                        .onSuccess { response ->
                            if (response.code == 200) {
                                ui = ui.copy(
                                    profile = ui.profile?.copy(backgroundUrl = url),
                                    message = "背景图已更新"
                                )
                            } else {
                                ui = ui.copy(message = response.message ?: "设置失败")
                            }
                        }
                        .onFailure { ui = ui.copy(message = "设置失败") }
                }
                .onFailure { ui = ui.copy(message = "图片上传失败") }
        }
    }
}
