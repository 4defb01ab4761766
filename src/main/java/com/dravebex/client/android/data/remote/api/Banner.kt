/*
 * Serializable banner record; property names match the JSON keys as written, and absent keys
 * decode to empty or zero defaults.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable data class Banner(
    val id: String = "",
    val banner_title: String = "",
    val image_url: String = "",
    val position: String = "",
    val jump_type: Int = 0,
    val jump_target: String = "",
    val sort_order: Int = 0
)
