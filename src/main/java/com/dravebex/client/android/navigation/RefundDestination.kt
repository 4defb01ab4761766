/*
 * Opens the refund request screen with an order id taken from the back-stack entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 退款申请。 */
class RefundDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Prefers "order_id" and falls back to "id" only when that is null, so a route with only
        // id=7 gives "7".
        val orderId = backStackEntry.arguments?.getString("order_id")
            ?: backStackEntry.arguments?.getString("id")
        com.dravebex.client.android.ui.order.RefundScreen(navController, orderId)
    }
}
