/*
 * Holds one comment as decoded from the remote API with kotlinx.serialization. Snake_case
 * properties match their JSON keys directly, and camelCase ones are mapped with @SerialName. Every
 * property has a default, so a missing key decodes without an error. Two computed getters each
 * choose one value from several optional source fields.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * replyCount stays null when its key is absent or null, while the like and dislike counts fall
 * back to 0.
 */
@Serializable
data class CommentResponse(
    val id: String = "",
    val parent_id: String? = null,
    val content: String = "",
    val images: String? = null,
    val voice_url: String? = null,
    val voice_duration: Int? = null,
    val mentioned_user_ids: String? = null,
    val mentioned_user_names: String? = null,
    val customer_id: String? = null,
    val customer_nick_name: String? = null,
    val customer_name: String? = null,
    val user_name: String? = null,
    val user_avatar: String? = null,
    val customer_avatar: String? = null,
    val create_time: String? = null,
    val province: String? = null,
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("is_liked")
    val isLiked: Boolean = false,
    @SerialName("dislike_count")
    val dislikeCount: Int = 0,
    @SerialName("is_disliked")
    val isDisliked: Boolean = false,
    @SerialName("is_first")
    val isFirst: Boolean = false,
    @SerialName("reply_count")
    val replyCount: Int? = null,
    @SerialName("parent_info")
    val parentInfo: Map<String, String?>? = null
) {
    // First non-null name; a blank one yields an empty string
    val displayNickName: String
        get() = (customer_nick_name ?: customer_name ?: user_name)?.takeIf { !it.isBlank() } ?: ""
    
    /**
     * user_avatar is used only when customer_avatar is null. Unlike displayNickName, a blank
     * avatar is returned as it is, and the result is null when both fields are null.
     */
    val displayAvatar: String?
        get() = customer_avatar ?: user_avatar
}
