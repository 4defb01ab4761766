/*
 * Renders the blind box detail screen for a back-stack entry, handing it the shared navigation
 * controller and the entry's id.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.blindbox.BlindBoxDetailScreen

class BlindBoxDetailDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        BlindBoxDetailScreen(
            navController = navController,
            itemId = backStack.arguments?.getString("id")
        )
    }
}
