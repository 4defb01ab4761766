/*
 * Holds one address record: the receiver's name and phone, names and codes at four region levels,
 * a detail line and a default flag.
 */
package com.dravebex.client.android.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val id: String = "",
    @SerialName("receiver_name") val receiverName: String = "",
    @SerialName("receiver_phone") val receiverPhone: String = "",
    @SerialName("province_name") val provinceName: String = "",
    @SerialName("city_name") val cityName: String = "",
    @SerialName("area_name") val areaName: String = "",
    @SerialName("street_name") val streetName: String = "",
    @SerialName("province_code") val provinceCode: String = "",
    @SerialName("city_code") val cityCode: String = "",
    @SerialName("area_code") val areaCode: String = "",
    @SerialName("street_code") val streetCode: String = "",
    @SerialName("detail_address") val detailAddress: String = "",
    @SerialName("is_default") val isDefault: Boolean = false
)
