package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 鱼店数据
 */
@Serializable
data class FishShop(
    val id: String = "",
    val shop_name: String = "",
    val shop_desc: String? = null,
    val contact_name: String = "",
    val contact_phone: String = "",
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    val street_code: String? = null,
    val detail_address: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val business_hours: String? = null,
    val main_category: String? = null,
    val business_license: String? = null,
    val credit_code: String? = null,
    val cover_image: String? = null,
    val image_urls: String? = null,
    val view_count: Int? = null,
    val like_count: Int? = null,
    val favorite_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null,
    val audit_status: Int? = null,
    val audit_remark: String? = null,
    val submit_time: String? = null,
    val audit_time: String? = null,
    val create_time: String? = null,
    val province_name: String? = null,
    val city_name: String? = null,
    val area_name: String? = null,
    val street_name: String? = null
)
