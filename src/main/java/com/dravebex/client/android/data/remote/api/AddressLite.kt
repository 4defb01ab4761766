package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys decode to empty strings or false.
 */
@Serializable
data class AddressLite(
    val id: String = "",
    val receiver_name: String = "",
    val receiver_phone: String = "",
    val province_name: String = "",
    val city_name: String = "",
    val area_name: String = "",
    val street_name: String = "",
    val detail_address: String = "",
    val is_default: Boolean = false
)
