/*
 * Renders SecondhandListScreen with isSelling = true for its route; the back-stack entry parameter
 * is unused, so no route arguments reach the screen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.secondhand.SecondhandListScreen

class SecondhandMyDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // Shares SecondhandListScreen with SecondhandListDestination; only isSelling = true differs.
        SecondhandListScreen(navController, isSelling = true)
    }
}
