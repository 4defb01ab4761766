/*
 * Request body that FishingApi.addComment posts as a new comment or reply.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * audio_url and duration go out under the JSON keys voice_url and voice_duration.
 */
@Serializable data class FishingCommentBody(
    val content: String,
    val images: String? = null,
    @SerialName("voice_url") val audio_url: String? = null,
    @SerialName("voice_duration") val duration: Int? = null,
    val parent_id: String? = null,
)
