/*
 * Adapts a video list to the (scope, index) item content form of a lazy grid, drawing each video
 * as a VideoSquareCard that gets the navigation controller.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Video

class VideoGridItemContent(
    private val items: List<Video>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val video = items[index]
        VideoSquareCard(video, navController)
    }
}
