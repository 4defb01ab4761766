/*
 * Describes one manufacturer product record for kotlinx.serialization, covering pricing, counts,
 * images, parameters and the user's like and favorite flags. Only id is required. Every other
 * property is nullable with a null default, so a payload missing those keys still decodes.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs one for ManufacturerAssetParam, so that element type of
 * param_list must also be serializable.
 */
@Serializable
data class ManufacturerAsset(
    val id: String,
    val product_code: String? = null,
    val category_id: String? = null,
    val category_name: String? = null,
    val brand_id: String? = null,
    val brand_name: String? = null,
    val product_name: String? = null,
    val main_image_url: String? = null,
    val price: Double? = null,
    val original_price: Double? = null,
    val sales_count: Int? = null,
    val view_count: Int? = null,
    val detail_type: Int? = null,
    val detail_content: String? = null,
    val is_recommended: Boolean? = null,
    val production_status: Int? = null,
    val sort_order: Int? = null,
    val images: List<String>? = null,
    val param_list: List<ManufacturerAssetParam>? = null,
    val like_count: Int? = null,
    val favorite_count: Int? = null,
    val liked: Boolean? = null,
    val favorited: Boolean? = null
)
