/*
 * Composes the secondhand order list screen as a destination, handing it only the held navigation
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.secondhand.SecondhandOrderListScreen

class SecondhandOrderListDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // The entry is not read, so the screen receives no route arguments.
        SecondhandOrderListScreen(navController)
    }
}
