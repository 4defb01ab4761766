/*
 * Shows the secondhand item detail screen, passing the navigation controller and the back-stack
 * entry's "id" string argument.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.secondhand.SecondhandDetailScreen

class SecondhandDetailDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        // The id is nullable, so absent arguments or an absent key pass null to the screen.
        SecondhandDetailScreen(navController, backStack.arguments?.getString("id"))
    }
}
