/*
 * Renders the blind box result screen, passing the navigation controller and the "blindBoxId"
 * string taken from the back-stack entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.blindbox.BlindBoxResultScreen

class BlindBoxResultDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        // The screen receives null when the entry carries no "blindBoxId" argument.
        BlindBoxResultScreen(navController, backStack.arguments?.getString("blindBoxId"))
    }
}
