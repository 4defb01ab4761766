/*
 * Sends a watch report to the view model for the feed video at a fixed index, looking the video up
 * when invoked.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.State

internal class ReportWatchAction(private val viewModel: VideoFeedViewModel, private val index: Int, private val stateDelegate: State<VideoFeedState>) : () -> Unit {
    override fun invoke() = viewModel.reportWatch(stateDelegate.value.list[index])
}
