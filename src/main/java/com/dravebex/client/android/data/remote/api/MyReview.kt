/*
 * Models one review decoded with kotlinx.serialization; every property has a default, so absent
 * keys fall back to it.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class MyReview(
    val id: String = "",
    val target_type: String = "",
    val target_id: String = "",
    val content: String = "",
    val rating: Int = 0,
    val create_time: String = "",
    val status: Int = 0,
    val target_title: String = "",
    val voice_url: String? = null,
    val voice_duration: Int? = null,
    val images: String? = null
)
