/*
 * Holds one fishing spot as decoded by kotlinx.serialization, with property names matching the
 * snake_case keys. Every field except id and spot_name defaults to null, so a missing key still
 * decodes. The only derived value is the first image URL taken from image_urls.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class FishingSpot(
    val id: String,
    val spot_name: String,
    val spot_type: String? = null,
    val spot_type_name: String? = null,
    val description: String? = null,
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    val street_code: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val area_name: String? = null,
    val street_name: String? = null,
    val detail_address: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val contact_phone: String? = null,
    val business_hours: String? = null,
    val avg_rating: Double? = null,
    val review_count: Int? = null,
    val view_count: Int? = null,
    val like_count: Int? = null,
    val favorite_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null,
    val source_type: Int? = null,
    val audit_status: Int? = null,
    val spot_status: Int? = null,
    val create_time: String? = null,
    val publisher_nick_name: String? = null,
    val publisher_avatar_url: String? = null,
    val species_ids: List<String>? = null,
    val facility_ids: List<String>? = null,
    val province: String? = null,
    // 图片url(逗号分隔)
    val image_urls: String? = null,
    val species_list: List<FishSpecies>? = null,
    val facility_list: List<FishFacility>? = null
) {
    /**
     * Splits image_urls on commas and keeps the first piece, or null when image_urls is null or
     * that piece is blank; "a.jpg,b.jpg" gives "a.jpg", but ",b.jpg" gives null rather than b.jpg.
     * Pieces are not trimmed.
     */
    val firstImageUrl: String? get() {
        return image_urls?.split(",")?.firstOrNull()?.takeIf { it.isNotBlank() }
    }
}
