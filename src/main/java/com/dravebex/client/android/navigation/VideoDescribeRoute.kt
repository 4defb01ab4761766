package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.VideoDescribeScreen

internal fun NavGraphBuilder.videoDescribeRoute(navController: NavHostController) {
    // Argument-free route; callers must use exactly "video_publish_describe" to reach this screen.
    composable("video_publish_describe") { VideoDescribeScreen(navController) }
}
