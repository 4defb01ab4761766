/*
 * Favorite-status reply, decoded from the is_fav and fav_id keys.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as not favorited, with no id.
 */
@Serializable
data class FavoriteCheckResp(
    @SerialName("is_fav") val isFav: Boolean = false,
    @SerialName("fav_id") val favId: String? = null,
)
