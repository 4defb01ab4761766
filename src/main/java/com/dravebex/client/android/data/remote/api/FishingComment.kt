/*
 * Describes one comment as a serializable record whose properties map to JSON keys, either
 * directly by their snake_case names or through SerialName for the camelCase ones.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an object missing any key still decodes, with counts falling
 * back to zero or null, flags to false and text to empty or null.
 */
@Serializable
data class FishingComment(
    val id: String = "",
    @SerialName("customer_id") val customerId: String? = null,
    val parent_id: String? = null,
    val content: String = "",
    val rating: Int? = null,
    val create_time: String = "",
    val user_name: String? = null,
    val user_avatar: String? = null,
    val voice_url: String? = null,
    val voice_duration: Int? = null,
    val images: String? = null,
    val province: String? = null,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("dislike_count") val dislikeCount: Int = 0,
    @SerialName("is_disliked") val isDisliked: Boolean = false,
    @SerialName("is_first") val isFirst: Boolean = false,
    @SerialName("reply_count") val replyCount: Int? = null,
    @SerialName("parent_info") val parentInfo: Map<String, String?>? = null
)
