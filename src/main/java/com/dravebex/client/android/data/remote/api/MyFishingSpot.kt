/*
 * Serializable spot record whose snake_case property names match the payload keys, with defaults
 * filling any absent field.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class MyFishingSpot(
    val id: String = "",
    val spot_name: String = "",
    val cover_url: String = "",
    val status: Int = 0,
    val create_time: String = "",
    val spot_type_name: String = ""
)
