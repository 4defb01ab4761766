/*
 * Holds a camera push record whose property names match its JSON keys exactly.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null instead of failing.
 */
@Serializable
data class CameraPush(
    val id: String? = null,
    val cover_url: String? = null,
    val video_url: String? = null,
    val push_title: String? = null,
    val create_time: String? = null
)
