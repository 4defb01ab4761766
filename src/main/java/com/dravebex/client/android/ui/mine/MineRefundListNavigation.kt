/*
 * Function object that navigates the held controller to the refund_list route when invoked.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController

/**
 * 我的页面 - 售后列表导航
 */
@Suppress("unused")
internal class MineRefundListNavigation(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("refund_list")
    }
}
