/*
 * Composes the register screen as a destination that, unlike the others here, is invoked with an
 * animation scope as well as the back-stack entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.login.RegisterScreen

class RegisterDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // Only the navigation controller reaches the screen, and neither the scope nor the entry
        // is read.
        RegisterScreen(navController)
    }
}
