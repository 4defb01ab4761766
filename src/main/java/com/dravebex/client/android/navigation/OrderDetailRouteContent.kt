package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.order.OrderDetailScreen

/** 订单详情 */
internal class OrderDetailRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // id comes from key "id"; a missing Bundle or key yields null rather than an
        // exception.
        OrderDetailScreen(
            navController = navController,
            id = backStackEntry.arguments?.getString("id")
        )
    }
}
