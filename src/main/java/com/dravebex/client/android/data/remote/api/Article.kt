/*
 * Defines the decoded form of one post record from the remote API, as a kotlinx.serialization data
 * class. Snake_case JSON keys are mapped onto camelCase properties through SerialName, and
 * properties whose key already matches keep their own names. Because every property has a default,
 * a payload that omits a key still decodes, giving an empty string, 0, 0.0, false or an empty list
 * instead of failing.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates and durations such as createTime and catchTime stay as raw strings, so callers must parse
 * them. Weights are decoded as Double.
 */
@Serializable
data class Article(
    val id: String = "",
    @SerialName("board_id") val boardId: String = "",
    @SerialName("customer_id") val customerId: String = "",
    val title: String = "",
    val content: String = "",
    @SerialName("fish_species") val fishSpecies: String = "",
    @SerialName("total_weight") val totalWeight: Double = 0.0,
    @SerialName("max_weight") val maxWeight: Double = 0.0,
    @SerialName("spot_id") val spotId: String = "",
    @SerialName("fishing_method") val fishingMethod: String = "",
    val bait: String = "",
    @SerialName("fishing_duration") val fishingDuration: String = "",
    @SerialName("catch_time") val catchTime: String = "",
    @SerialName("product_id") val productId: String = "",
    val visibility: Int = 0,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("comment_count") val commentCount: Int = 0,
    @SerialName("view_count") val viewCount: Int = 0,
    @SerialName("collect_count") val collectCount: Int = 0,
    @SerialName("audit_status") val auditStatus: Int = 0,
    @SerialName("is_top") val isTop: Boolean = false,
    @SerialName("is_elite") val isElite: Boolean = false,
    @SerialName("is_featured") val isFeatured: Boolean = false,
    @SerialName("create_time") val createTime: String = "",
    @SerialName("board_name") val boardName: String = "",
    @SerialName("user_name") val userName: String = "",
    @SerialName("user_avatar") val userAvatar: String = "",
    val images: List<String> = emptyList(),
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("is_collect") val isCollect: Boolean = false
)
