/*
 * Function object whose invocation navigates the held controller to the order_list route.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController

/**
 * 我的页面 - 全部订单导航
 */
@Suppress("unused")
internal class MineAllOrdersNavigation(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // No status query is appended here.
        navController.navigate("order_list")
    }
}
