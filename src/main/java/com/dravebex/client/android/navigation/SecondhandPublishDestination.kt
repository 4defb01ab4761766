/*
 * Renders the secondhand publish screen, forwarding the navigation controller and an optional
 * "editId" string read from the back-stack entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.secondhand.SecondhandPublishScreen

class SecondhandPublishDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: androidx.navigation.NavBackStackEntry) {
        // When there is no "editId" argument, null is passed to the screen.
        SecondhandPublishScreen(navController, backStack.arguments?.getString("editId"))
    }
}
