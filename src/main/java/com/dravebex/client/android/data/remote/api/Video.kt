package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 短视频；snake_case JSON 键经 SerialName 映射，缺省值让缺键也能解码。 */
@Serializable
data class Video(
    val id: String = "",
    @SerialName("customer_id") val customerId: String = "",
    @SerialName("content") val description: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    val duration: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("collect_count") val collectCount: Int = 0,
    @SerialName("view_count") val viewCount: Int = 0,
    @SerialName("create_time") val createTime: String = "",
    @SerialName("user_name") val userName: String = "",
    @SerialName("user_avatar") val userAvatar: String = "",
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("is_collect") val isCollect: Boolean = false,
    @SerialName("bought_count") val boughtCount: Int? = null,
    val tags: List<String>? = null,
)
