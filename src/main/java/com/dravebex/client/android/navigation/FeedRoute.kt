/*
 * Registers the feed destination under Routes.FEED, rendering FeedScreen with the caller's
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.FeedScreen

internal fun NavGraphBuilder.feedRoute(navController: NavHostController) {
    // No route arguments are declared or read here.
    composable(Routes.FEED) {
        FeedScreen(navController)
    }
}
