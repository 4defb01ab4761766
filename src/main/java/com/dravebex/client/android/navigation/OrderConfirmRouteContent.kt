/*
 * Renders order confirmation, passing the controller plus product, cart item and order ids read
 * from the back stack entry's arguments.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.order.OrderConfirmScreen

/** 订单确认 */
internal class OrderConfirmRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each id comes from its own key and is null when absent, so the screen gets whichever
        // ones the route carried.
        OrderConfirmScreen(
            navController = navController,
            productId = backStackEntry.arguments?.getString("product_id"),
            cartItemIds = backStackEntry.arguments?.getString("cart_item_ids"),
            orderId = backStackEntry.arguments?.getString("order_id")
        )
    }
}
