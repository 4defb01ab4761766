package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 店铺创建提交体（蛇形字段名）；所有字段均有默认值，调用方可用命名参数只传需要的项。 */
@Serializable
data class FishShopCreateBody(
    val shop_name: String = "",
    val contact_name: String = "",
    val contact_phone: String = "",
    val shop_desc: String? = null,
    val business_license: String? = null,
    val credit_code: String? = null,
    val cover_image: String? = null,
    val image_urls: String? = null,
    val province_code: String? = null,
    val city_code: String? = null,
    val area_code: String? = null,
    val street_code: String? = null,
    val detail_address: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val business_hours: String? = null,
    val main_category: String? = null,
)
