package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.order.OrderListScreen

/** 订单列表 */
internal class OrderListRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // initialStatus is the "status" argument as a string, or null when the entry has no such
        // argument.
        OrderListScreen(
            navController = navController,
            initialStatus = backStackEntry.arguments?.getString("status")
        )
    }
}
