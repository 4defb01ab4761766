package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 评论点赞/点踩响应：[likeCount]/[dislikeCount] 为最新计数，[isLiked]/[isDisliked] 为当前状态。
 */
@Serializable
data class CommentLikeResult(
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("dislike_count") val dislikeCount: Int = 0,
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("is_disliked") val isDisliked: Boolean = false,
)
