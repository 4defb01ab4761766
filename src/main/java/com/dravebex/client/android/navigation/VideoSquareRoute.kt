/*
 * Registers the "video_square" destination, rendering VideoSquareScreen with the caller's
 * controller.
 */
package com.dravebex.client.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.dravebex.client.android.ui.article.VideoSquareScreen

internal fun NavGraphBuilder.videoSquareRoute(navController: NavHostController) {
    // Callers must navigate to this exact literal; no arguments are declared.
    composable("video_square") {
        VideoSquareScreen(navController)
    }
}
