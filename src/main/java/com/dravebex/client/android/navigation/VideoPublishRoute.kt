/*
 * Adds the argument-free "video_publish" destination showing VideoPublishScreen.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.VideoPublishScreen

internal fun NavGraphBuilder.videoPublishRoute(navController: NavHostController) {
    // Distinct from "video_publish_describe", which videoDescribeRoute registers for its own
    // screen.
    composable("video_publish") {
        VideoPublishScreen(navController)
    }
}
