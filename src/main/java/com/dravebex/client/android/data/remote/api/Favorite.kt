/*
 * Decoded favorite record; its property names are used as the JSON keys unchanged.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys still decode.
 */
@Serializable
data class Favorite(
    val id: String = "",
    val target_id: String = "",
    val target_type: String = "",
    val title: String? = null,
    val cover_url: String? = null,
    val create_time: String = "",
    val target: FavoriteTarget? = null,
)
