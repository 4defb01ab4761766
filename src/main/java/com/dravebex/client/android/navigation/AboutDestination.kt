/*
 * Renders the about route by handing the navigation controller given at construction to
 * AboutScreen whenever the destination is invoked.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.AboutScreen

internal class AboutDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStack: NavBackStackEntry) { AboutScreen(navController) }
}
