/*
 * Composes the blind box list screen as a destination, passing only the navigation controller this
 * class was built with.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.blindbox.BlindBoxListScreen

class BlindBoxListDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // Nothing is read from the back-stack entry, so this screen takes no route arguments.
        BlindBoxListScreen(navController)
    }
}
