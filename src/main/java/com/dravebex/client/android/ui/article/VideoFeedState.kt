package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.Video

/** 视频流：视频列表、加载状态、评论 */
data class VideoFeedState(
    val list: List<Video> = emptyList(),
    val loading: Boolean = false,
    val finished: Boolean = false,
    val error: Boolean = false,
    val comments: List<CommentResponse> = emptyList(),
    val commentsLoading: Boolean = false
)
