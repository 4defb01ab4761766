/*
 * Shows the payment result screen, feeding it the entry's "id" and "result" arguments plus the nav
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 支付结果。 */
class PayResultDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val id = backStackEntry.arguments?.getString("id")
        // A raw string, null if omitted, with no parsing or default.
        val result = backStackEntry.arguments?.getString("result")
        com.dravebex.client.android.ui.order.PayResultScreen(navController, id, result)
    }
}
