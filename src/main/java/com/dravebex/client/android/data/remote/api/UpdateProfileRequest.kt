/*
 * Holds the profile fields a client can send as an update; each field is nullable and defaults to
 * null, so an instance can carry any subset of them.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(
    val nick_name: String? = null,
    val avatar_url: String? = null,
    val username: String? = null,
    val signature: String? = null,
    val gender: Int? = null,
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val area_name: String? = null,
    val street_name: String? = null,
    val street_code: String? = null,
    val fishing_years: Int? = null,
    val fishing_preference: String? = null,
    val species_preference: String? = null
)
