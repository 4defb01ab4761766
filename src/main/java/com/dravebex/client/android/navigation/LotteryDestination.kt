/*
 * Renders the lottery route: invoking the destination composes LotteryScreen with the navigation
 * controller captured at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.LotteryScreen

internal class LotteryDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        LotteryScreen(navController)
    }
}
