package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 发帖请求体。
 *
 * 为 null 的字段只有在编码器要求写出默认值时才会被编码。
 */
@Serializable
data class ArticlePublishBody(
    val title: String? = null,
    val content: String? = null,
    @SerialName("board_id") val boardId: String? = null,
    val images: List<String>? = null,

    @SerialName("fish_species") val fishSpecies: String? = null,
    @SerialName("total_weight") val totalWeight: Double? = null,
    @SerialName("max_weight") val maxWeight: Double? = null,
    @SerialName("fishing_method") val fishingMethod: String? = null,
    val bait: String? = null,
    @SerialName("fishing_duration") val fishingDuration: String? = null,
    @SerialName("catch_time") val catchTime: String? = null,
    val visibility: Int? = null,
    @SerialName("audit_status") val auditStatus: Int? = null,
    @SerialName("address") val locationAddress: String? = null,
    @SerialName("latitude") val locationLat: Double? = null,
    @SerialName("longitude") val locationLng: Double? = null,
)
