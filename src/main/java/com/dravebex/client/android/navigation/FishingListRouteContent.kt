/*
 * Renders the fishing spot list destination by calling FishingListScreen with the controller given
 * at construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.fishing.FishingListScreen

/** 钓点列表 */
internal class FishingListRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the list screen takes no route arguments from
        // backStackEntry.
        FishingListScreen(navController)
    }
}
