/*
 * Wraps the view model's login navigation as a no-argument callback bound to one nav controller.
 */
package com.dravebex.client.android.ui.community

import androidx.navigation.NavHostController

class GoLoginAction(
    private val viewModel: CommunityViewModel,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        viewModel.goLogin(navController)
    }
}
