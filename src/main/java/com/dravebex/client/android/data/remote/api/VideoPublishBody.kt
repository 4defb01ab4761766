package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * videoUrl and coverUrl are required; fields still at their null default are omitted unless the
 * Json instance sets encodeDefaults.
 */
@Serializable
data class VideoPublishBody(
    val content: String? = null,
    @SerialName("video_url") val videoUrl: String,
    @SerialName("cover_url") val coverUrl: String,
    val duration: Long? = null,
    @SerialName("file_size") val fileSize: Long? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerialName("audit_status") val auditStatus: Int? = null,
)
