package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.VideoDetailScreen

internal fun NavGraphBuilder.videoDetailRoute(navController: NavHostController) {
    // The id query argument reaches the screen unparsed and nullable; callers navigate to
    // "video_detail?id=<id>", AppNavHost's name for this screen.
    composable("video_detail?id={id}") { backStackEntry ->
        VideoDetailScreen(
            navController,
            backStackEntry.arguments?.getString("id"),
        )
    }
}
