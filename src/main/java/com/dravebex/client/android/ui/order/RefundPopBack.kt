/*
 * Pops the navigation back stack once, returning to the previous destination.
 */
package com.dravebex.client.android.ui.order

import androidx.navigation.NavHostController

/**
 * 返回上一页
 */
private class RefundPopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
