package com.dravebex.client.android.ui.order

import androidx.navigation.NavHostController

/**
 * Callable wrapper that pops the back stack of the given NavHostController.
 */
class PopBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() { navController.popBackStack() }
}
