/*
 * Behaves the same as GoLoginAction: each call passes the nav controller to goLogin.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController

internal class GoLoginAgainAction(
    private val viewModel: MineViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() = viewModel.goLogin(navController)
}
