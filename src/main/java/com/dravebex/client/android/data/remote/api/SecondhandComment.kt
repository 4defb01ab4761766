/*
 * Holds one secondhand-item comment decoded by kotlinx.serialization, with snake_case JSON keys
 * mapped onto camelCase properties. Every property has a default, so a key missing from the
 * payload decodes to empty, null, zero or false instead of failing. Two computed getters choose
 * the display name and avatar, taking customer fields before user fields.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecondhandComment(
    val id: String = "",
    val content: String? = null,
    val images: String? = null,

    @SerialName("user_id")
    val userId: String? = null,

    @SerialName("customer_id")
    val customerId: String? = null,

    val parent_id: String? = null,

    // customer_name / customer_avatar 优先于 user_*
    @SerialName("customer_name")
    val customerName: String? = null,
    @SerialName("customer_avatar")
    val customerAvatar: String? = null,

    // 兜底
    @SerialName("user_name")
    val userName: String? = null,
    @SerialName("user_avatar")
    val userAvatar: String? = null,

    @SerialName("create_time")
    val createTime: String? = null,

    @SerialName("voice_url")
    val voiceUrl: String? = null,
    @SerialName("voice_duration")
    val voiceDuration: Int? = null,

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
    /**
     * Uses userName only when customerName is null; a blank customerName is still chosen and then
     * turns into the default, e.g. customerName " " with userName "abc" gives "钓友".
     */
    val nickName: String
        get() = (customerName ?: userName)?.takeIf { it.isNotBlank() }
            ?: "钓友"

    /**
     * Has no blank check, unlike nickName: an empty customerAvatar is returned as it is rather
     * than falling back to userAvatar, and the result is null only when both are null.
     */
    val avatarUrl: String?
        get() = customerAvatar ?: userAvatar
}
