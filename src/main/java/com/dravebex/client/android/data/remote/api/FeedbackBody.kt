package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 意见反馈；images 为 JSON 数组字符串，没有图片时为 null。 */
@Serializable
data class FeedbackBody(
    val type: String,
    val content: String,
    val contact: String? = null,
    val images: String? = null,
)
