/*
 * Renders a competition detail screen for the "id" argument of the given back-stack entry, along
 * with the navigation controller.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.pkg.CompetitionDetailScreen

class CompetitionDetailDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        // A missing argument bundle or a missing key yields null rather than an exception.
        CompetitionDetailScreen(navController, backStack.arguments?.getString("id"))
    }
}
