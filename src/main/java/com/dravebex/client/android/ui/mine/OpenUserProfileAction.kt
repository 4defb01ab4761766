/*
 * Login-gated callback for one captured user: logged-out users are sent to login instead of the
 * profile page.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.model.UserInfo

internal class OpenUserProfileAction(
    private val viewModel: MineViewModel,
    private val navController: NavHostController,
    private val user: UserInfo,
    private val state: State<MineState>,
) : () -> Unit {
    /**
     * The login check reads state at click time; the user id is inserted as the userId query
     * argument of user_profile.
     */
    override fun invoke() {
        if (!state.value.isLoggedIn) viewModel.goLogin(navController)
        else navController.navigate("user_profile?userId=${user.id}")
    }
}
