/*
 * Boolean callback that pops the back stack only when given true; false does nothing.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController

internal class PopBackOnTrue(private val navController: NavHostController) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) navController.popBackStack()
    }
}
