package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 实况天气 */
@Serializable
data class WeatherNow(
    val adcode: String = "",
    val province_name: String = "",
    val city_name: String = "",
    val district_name: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val weather: String = "",
    val temperature: String = "",
    val feels_like: String = "",
    val humidity: String = "",
    val air_pressure: String = "",
    val wind_direction: String = "",
    val wind_power: String = "",
    val wind_scale: String = "",
    val precipitation: String = "",
    val visibility: String = "",
    val update_time: String = "",
)
