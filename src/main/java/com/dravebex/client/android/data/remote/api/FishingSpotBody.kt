package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body whose Kotlin names map to snake_case JSON keys via SerialName. Every field is
 * nullable and defaults to null, so a caller sets only what it has. imageUrls is one string;
 * species and facility IDs are lists.
 */
@Serializable
data class FishingSpotBody(
    @SerialName("spot_name") val spotName: String? = null,
    @SerialName("spot_type") val spotType: String? = null,
    val description: String? = null,
    @SerialName("detail_address") val detailAddress: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerialName("province_code") val provinceCode: String? = null,
    @SerialName("city_code") val cityCode: String? = null,
    @SerialName("area_code") val areaCode: String? = null,
    @SerialName("image_urls") val imageUrls: String? = null,
    @SerialName("species_ids") val speciesIds: List<String>? = null,
    @SerialName("facility_ids") val facilityIds: List<String>? = null,
    @SerialName("contact_phone") val contactPhone: String? = null,
    @SerialName("business_hours") val businessHours: String? = null,
    val address: String? = null,
    @SerialName("user_latitude") val userLatitude: Double? = null,
    @SerialName("user_longitude") val userLongitude: Double? = null
)
