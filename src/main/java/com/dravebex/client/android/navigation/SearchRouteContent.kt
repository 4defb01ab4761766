/*
 * Renders the search destination by calling SearchScreen with the controller given at
 * construction.
 */
package com.dravebex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.search.SearchScreen

/** 搜索 */
internal class SearchRouteContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only the controller is passed on, so the search screen takes no route arguments from
        // backStackEntry.
        SearchScreen(navController)
    }
}
