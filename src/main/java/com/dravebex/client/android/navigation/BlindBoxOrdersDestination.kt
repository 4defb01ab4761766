/*
 * Shows the blind box order screen as a navigation destination, reading nothing from its
 * back-stack entry.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderScreen

class BlindBoxOrdersDestination(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) {
        // The same controller instance held by this class is passed on to the screen.
        BlindBoxOrderScreen(navController)
    }
}
