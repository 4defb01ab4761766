/*
 * Closes the logout dialog, then calls the view model's logout with the navigation controller.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class ConfirmLogout(
    private val viewModel: MineViewModel,
    private val navController: NavHostController,
    private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Cleared first, so the dialog closes even if logout throws.
        showLogoutDialog.value = false
        viewModel.logout(navController)
    }
}
