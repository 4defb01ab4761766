/*
 * Wraps the view model's login navigation as a plain no-argument callback for the mine screen.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController

internal class GoLoginAction(
    private val viewModel: MineViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() = viewModel.goLogin(navController)
}
