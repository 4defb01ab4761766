/*
 * Zero-argument callback that pops the top destination off the given navigation back stack.
 */
package com.dravebex.client.android.ui.pkg

import androidx.navigation.NavHostController

/** 导航：返回上一页 */
class PopBackAction internal constructor(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
