/*
 * Toggles the like on the feed video at a fixed index through the view model, but only when
 * requireLogin returns true. The video is read from current state at call time.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.common.requireLogin

internal class ToggleLikeAction(private val navController: NavHostController, private val viewModel: VideoFeedViewModel, private val index: Int, private val stateDelegate: State<VideoFeedState>) : () -> Unit {
    override fun invoke() { if (navController.requireLogin()) viewModel.toggleLike(stateDelegate.value.list[index]) }
}
