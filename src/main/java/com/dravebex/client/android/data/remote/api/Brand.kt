/*
 * Holds one brand record for kotlinx serialization: its identity, region, asset counts and profile
 * text, all as plain fields.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serial keys, so they keep snake_case. Only id must be present. A
 * missing brand_name becomes empty, and every other missing key becomes null.
 */
@Serializable
data class Brand(
    val id: String,
    val brand_name: String = "",
    val brand_code: String? = null,
    val logo_url: String? = null,
    val region_code: String? = null,
    val region_name: String? = null,
    val website_url: String? = null,
    val description: String? = null,
    val detail_type: Int? = null,
    val detail_content: String? = null,
    val is_recommended: Int? = null,
    val status: Int? = null,
    val first_letter: String? = null,
    val asset_count: Int? = null,
    val active_asset_count: Int? = null,
    val discontinued_asset_count: Int? = null,
    val annual_sales: Int? = null,
    val mainstream_product: String? = null,
    val quality_level: String? = null,
    val wechat_official_account: String? = null,
    val price_list_name: String? = null,
)
