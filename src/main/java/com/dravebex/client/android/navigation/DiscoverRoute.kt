/*
 * Adds the discover destination, keyed by Routes.DISCOVER, to the navigation graph its caller
 * builds.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.DiscoverScreen

internal fun NavGraphBuilder.discoverRoute(navController: NavHostController) {
    // No arguments are read from the back stack entry.
    composable(Routes.DISCOVER) { DiscoverScreen(navController) }
}
