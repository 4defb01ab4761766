/*
 * Holds one hydrology station record decoded from JSON by kotlinx.serialization, with snake_case
 * keys mapped to camelCase properties. Every property has a default, so a missing key yields an
 * empty string for id, province and station name and null elsewhere.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Levels are nullable Doubles, so an absent reading stays distinct from 0.0; latestRecordTime
 * stays an unparsed string.
 */
@Serializable
data class HydrologyStation(
    val id: String = "",
    @SerialName("province_code") val provinceCode: String = "",
    @SerialName("province_name") val provinceName: String = "",
    @SerialName("district_code") val districtCode: String? = null,
    @SerialName("district_name") val districtName: String? = null,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("station_code") val stationCode: String? = null,
    @SerialName("station_name") val stationName: String = "",
    @SerialName("river_name") val riverName: String? = null,
    @SerialName("station_type") val stationType: String? = null,
    @SerialName("defence_level") val defenceLevel: Double? = null,
    @SerialName("warning_level") val warningLevel: Double? = null,
    @SerialName("guarantee_level") val guaranteeLevel: Double? = null,
    @SerialName("latest_water_level") val latestWaterLevel: Double? = null,
    @SerialName("latest_record_time") val latestRecordTime: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val favorited: Boolean? = null,
)
