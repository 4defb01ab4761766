/*
 * Holds one video detail screen's data: the optional video, its comments, and separate loading
 * flags for video, comments and actions.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.Video

data class VideoDetailState(
    val video: Video? = null,
    val comments: List<CommentResponse> = emptyList(),
    val isLoadingVideo: Boolean = false,
    val isLoadingComments: Boolean = false,
    val actionLoading: Boolean = false
)
