package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 保存收货地址请求 */
@Serializable
data class AddressSaveRequest(
    val receiver_name: String = "",
    val receiver_phone: String = "",
    val province_name: String = "",
    val city_name: String = "",
    val area_name: String = "",
    val province_code: String = "",
    val city_code: String = "",
    val area_code: String = "",
    val street_code: String = "",
    val street_name: String = "",
    val detail_address: String = "",
    val is_default: Boolean = false
)
