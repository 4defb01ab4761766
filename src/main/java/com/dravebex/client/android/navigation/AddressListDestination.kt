/*
 * Renders the address list screen for a back-stack entry, handing it the nav controller; the entry
 * itself is never read.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 地址列表。 */
class AddressListDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        com.dravebex.client.android.ui.order.AddressListScreen(navController)
    }
}
