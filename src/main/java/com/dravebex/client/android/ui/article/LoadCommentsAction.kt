/*
 * Opens comments for the feed video at a fixed index. The video is read from the current feed
 * state when the action is invoked and stored as the comment target, and only then is the view
 * model asked to load comments for that video's id.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.dravebex.client.android.data.remote.api.Video

internal class LoadCommentsAction(private val index: Int, private val viewModel: VideoFeedViewModel, private val stateDelegate: State<VideoFeedState>, private val commentTargetDelegate: MutableState<Video?>) : () -> Unit {
    override fun invoke() { val video = stateDelegate.value.list[index]; commentTargetDelegate.value = video; viewModel.loadComments(video.id) }
}
