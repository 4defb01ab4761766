/*
 * Turns a back-stack entry into the address edit screen, sharing the caller's nav controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** 新增/编辑地址。 */
class AddressEditDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Null if the arguments or the "id" string are absent, and passed on unchanged.
        val addressId = backStackEntry.arguments?.getString("id")
        com.dravebex.client.android.ui.order.AddressEditScreen(navController, addressId)
    }
}
