/*
 * Composes the competition screen as a destination, with the held controller as its only input and
 * the back-stack entry left unread.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.pkg.CompetitionScreen

class CompetitionDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        CompetitionScreen(navController)
    }
}
