/*
 * Serializable shop query; every field is nullable and defaults to null when not supplied.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class FishShopQuery(
    val keyword: String? = null,
    val sort_by: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
)
