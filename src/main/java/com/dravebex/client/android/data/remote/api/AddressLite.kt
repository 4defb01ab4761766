/*
 * Holds one shipping address decoded from JSON, mapping the server's snake_case keys onto shorter
 * property names.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the payload decode as empty strings or false
 * instead of failing.
 */
@Serializable
data class AddressLite(
    val id: String = "",
    @SerialName("receiver_name") val consignee: String = "",
    @SerialName("receiver_phone") val mobile: String = "",
    @SerialName("province_name") val provName: String = "",
    @SerialName("city_name") val cityName: String = "",
    @SerialName("area_name") val areaName: String = "",
    @SerialName("street_name") val streetName: String = "",
    @SerialName("detail_address") val detail: String = "",
    @SerialName("is_default") val isDefault: Boolean = false
)
