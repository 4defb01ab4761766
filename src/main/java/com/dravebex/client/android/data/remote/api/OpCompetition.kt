/*
 * Holds one competition record decoded from JSON with kotlinx.serialization. Every field has a
 * default, so a missing key decodes to an empty string or null instead of failing. Property names
 * are written in snake_case to match their JSON keys, since none has an alternate serial name.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Only id and title default to empty strings rather than null. Code that reads them cannot tell a
 * missing value from one sent as empty. Image lists, counts and flags stay nullable, so callers
 * must handle absent values themselves.
 */
@Serializable
data class OpCompetition(
    val id: String = "",
    val title: String = "",
    val cover_image: String? = null,
    val image_urls: String? = null,
    val description: String? = null,
    val rules: String? = null,
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    val street_code: String? = null,
    val detail_address: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    val signup_start_time: String? = null,
    val signup_end_time: String? = null,
    val max_participants: Int? = null,
    val signup_fee: Double? = null,
    val contact_phone: String? = null,
    val organizer: String? = null,
    val prizes_desc: String? = null,
    val status: Int? = null,
    val view_count: Int? = null,
    val signup_count: Int? = null,
    val like_count: Int? = null,
    val favorite_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null,
    val create_time: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val area_name: String? = null,
    val street_name: String? = null,
    val result_content: String? = null,
    val result_images: String? = null
)
