/*
 * Holds one video record for kotlinx.serialization, each field defaulting to an empty string or
 * zero.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Those defaults let decoding succeed when the input omits a field.
 */
@Serializable
data class MyVideo(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val cover_url: String = "",
    val video_url: String = "",
    val duration: Int = 0,
    val audit_status: Int = 0,
    val create_time: String = ""
)
