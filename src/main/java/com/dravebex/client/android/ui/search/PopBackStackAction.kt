/*
 * Click handler that pops the navigation back stack once each time it is invoked.
 */
package com.dravebex.client.android.ui.search

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
