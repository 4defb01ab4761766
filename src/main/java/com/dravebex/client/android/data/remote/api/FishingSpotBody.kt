package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body whose Kotlin names are the snake_case JSON keys, save where SerialName gives another.
 * Every field is nullable and defaults to null, so a caller sets only what it has. spot_image is one string;
 * species and facility IDs are lists.
 */
@Serializable
data class FishingSpotBody(
    val spot_name: String? = null,
    val spot_type: String? = null,
    val description: String? = null,
    val detail_address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    @SerialName("image_urls") val spot_image: String? = null,
    val species_ids: List<String>? = null,
    val facility_ids: List<String>? = null,
    val contact_phone: String? = null,
    val business_hours: String? = null,
    @SerialName("address") val my_location_name: String? = null,
    @SerialName("user_latitude") val my_latitude: Double? = null,
    @SerialName("user_longitude") val my_longitude: Double? = null
)
