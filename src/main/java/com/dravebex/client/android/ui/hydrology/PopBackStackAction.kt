/*
 * Back click action that pops the navigation back stack and ignores the Boolean result.
 */
package com.dravebex.client.android.ui.hydrology

import androidx.navigation.NavHostController

/** 返回点击:弹出返回栈 */
private class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
