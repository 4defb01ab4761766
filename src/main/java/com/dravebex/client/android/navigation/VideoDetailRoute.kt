package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.VideoDetailScreen

internal fun NavGraphBuilder.videoDetailRoute(navController: NavHostController) {
    // "video/{id}" only matches with an id segment, which reaches the screen unparsed and
    // nullable.
    composable("video/{id}") { backStackEntry ->
        VideoDetailScreen(
            navController,
            backStackEntry.arguments?.getString("id"),
        )
    }
}
