/*
 * Renders SecondhandListScreen in its isSelling = false mode for this route; it accepts the
 * back-stack entry but reads nothing from it.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.secondhand.SecondhandListScreen

class SecondhandListDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // Same screen as SecondhandMyDestination; only isSelling = false differs here.
        SecondhandListScreen(navController, isSelling = false)
    }
}
