/*
 * Function object that navigates the held controller to order_list with a status query of 2.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController

/**
 * 我的页面 - 订单列表状态2导航
 */
@Suppress("unused")
internal class MineOrderListStatus2Navigation(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("order_list?status=2")
    }
}
