/*
 * Login-gated callback: when clicked, it reads the current login flag, so logged-out users go to
 * login and logged-in users go to profile_edit.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class OpenProfileEditAction(
    private val viewModel: MineViewModel,
    private val navController: NavHostController,
    private val state: State<MineState>,
) : () -> Unit {
    override fun invoke() {
        if (!state.value.isLoggedIn) viewModel.goLogin(navController)
        else navController.navigate("profile_edit")
    }
}
