/*
 * Wraps liking one video as a no-argument function that can serve as a click callback; each call
 * hands the video and navigation controller to the view model.
 */
package com.dravebex.client.android.ui.community

import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.api.Video

class LikeVideoClick(
    private val viewModel: CommunityViewModel,
    private val video: Video,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.handleLikeVideo(video, navController)
    }
}
