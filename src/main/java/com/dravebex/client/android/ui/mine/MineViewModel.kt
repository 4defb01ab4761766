package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.MessageApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.navigation.Routes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 「我的」页 ViewModel：登录态、用户信息与主页资料、订单角标、未读消息。
 */
@HiltViewModel
class MineViewModel @Inject constructor(
    private val userApi: UserApi,
    private val messageApi: MessageApi,
    private val sessionStore: SessionStore,
) : ViewModel() {

    /** Not among the checked-in factory's arguments: made from the shared client when logout first needs it. */
    private val authApi by lazy { ApiClient.create(AuthApi::class.java) }

    private val _state = MutableStateFlow(MineState())
    val state: StateFlow<MineState> = _state.asStateFlow()

    /**
     * Signed out (no token): the default state. Signed in: each request that fails keeps the value
     * shown before.
     */
    fun refresh() {
        viewModelScope.launch {
            if (sessionStore.getAccessToken().isNullOrBlank()) {
                _state.value = MineState()
                return@launch
            }
            _state.update { it.copy(isLoggedIn = true, refreshing = true) }
            val user = runCatching { userApi.getCurrentUser().dataOrNull() }.getOrNull()
            user?.let { sessionStore.setUserInfo(it) }
            val profile = user?.let { u -> runCatching { userApi.getUserProfilePage(u.id).dataOrNull() }.getOrNull() }
            val orderCount = runCatching { userApi.getOrderCount().dataOrNull() }.getOrNull()
            val unread = runCatching { messageApi.unreadCount().dataOrNull()?.get("count") }.getOrNull()
            // A session that ended during the requests (refresh token refused) shows as signed out.
            if (sessionStore.getAccessToken().isNullOrBlank()) {
                _state.value = MineState()
                return@launch
            }
            _state.update { s ->
                val info = user ?: s.userInfo
                s.copy(
                    userInfo = info,
                    userProfile = profile ?: s.userProfile,
                    orderCount = orderCount ?: s.orderCount,
                    messageUnread = unread ?: s.messageUnread,
                    regionText = listOfNotNull(info?.provinceName, info?.cityName).filter { it.isNotBlank() }.joinToString(" "),
                    refreshing = false,
                )
            }
        }
    }

    /**
     * Tells the server (a failure there doesn't keep the user signed in), ends the session on this
     * device and goes to the home tab with a fresh back stack.
     */
    fun logout(navController: NavHostController) {
        viewModelScope.launch {
            runCatching { authApi.logout() }
            sessionStore.clear()
            _state.value = MineState()
            navController.navigate(Routes.HOME) { popUpTo(navController.graph.id) { inclusive = true } }
        }
    }

    /** Opens login, which comes back to this tab once signed in. */
    fun goLogin(navController: NavHostController) {
        navController.navigate(Routes.build(Routes.LOGIN, mapOf("redirect" to Routes.MINE)))
    }
}
