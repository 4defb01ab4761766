/*
 * Renders the home destination by calling HomeScreen with the controller given at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.home.HomeScreen

/** 首页 */
internal class HomeRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the home screen takes no route arguments from
        // backStackEntry.
        HomeScreen(navController)
    }
}
