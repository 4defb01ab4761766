/*
 * Opens the refund detail screen for a back-stack entry, forwarding its "id" argument with the nav
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 退款详情。 */
class RefundDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Null when the entry carries no "id" string.
        val id = backStackEntry.arguments?.getString("id")
        com.dravebex.client.android.ui.order.RefundDetailScreen(navController, id)
    }
}
