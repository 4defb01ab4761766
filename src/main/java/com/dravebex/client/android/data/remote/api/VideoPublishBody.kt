package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * video_url and cover_url are required; fields still at their null default are omitted unless the
 * Json instance sets encodeDefaults.
 */
@Serializable
data class VideoPublishBody(
    @SerialName("content") val description: String? = null,
    val video_url: String,
    val cover_url: String,
    val duration: Long? = null,
    val file_size: Long? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val audit_status: Int? = null,
)
