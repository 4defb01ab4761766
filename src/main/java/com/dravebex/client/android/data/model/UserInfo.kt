/*
 * Holds a user profile decoded from or encoded to JSON with kotlinx.serialization, where
 * @SerialName maps the snake_case keys onto camelCase properties and id, phone, gender and
 * signature use their own names as keys.
 */
package com.dravebex.client.android.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when any key is missing. Strings fall back to
 * "" and counts to 0, so a missing key looks the same as an empty or zero value. The region and
 * fishing fields stay null instead, which keeps "not sent" apart from a real value.
 */
@Serializable
data class UserInfo(
    val id: String = "",
    @SerialName("username") val userName: String = "",
    @SerialName("nick_name") val nickName: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    val phone: String = "",
    @SerialName("open_id") val openId: String = "",
    val gender: Int = 0,
    val signature: String = "",
    @SerialName("follower_count") val followerCount: Int = 0,
    @SerialName("following_count") val followingCount: Int = 0,
    @SerialName("moment_count") val momentCount: Int = 0,
    @SerialName("catch_count") val catchCount: Int = 0,
    @SerialName("create_time") val createTime: String = "",
    @SerialName("province_code") val provinceCode: String? = null,
    @SerialName("city_code") val cityCode: String? = null,
    @SerialName("area_code") val areaCode: String? = null,
    @SerialName("province_name") val provinceName: String? = null,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("area_name") val areaName: String? = null,
    @SerialName("street_code") val streetCode: String? = null,
    @SerialName("street_name") val streetName: String? = null,
    @SerialName("fishing_years") val fishingYears: Int? = null,
    @SerialName("fishing_preference") val fishingPreference: String? = null,
    @SerialName("species_preference") val speciesPreference: String? = null,
)
