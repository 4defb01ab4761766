/*
 * Describes a product as decoded from remote data by kotlinx.serialization, with snake_case
 * property names serving directly as the serialized keys.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Only id and product_name are required, and every other field defaults to null, so payloads that
 * omit them still decode while callers must handle null prices, stock and lists.
 */
@Serializable
data class Product(
    val id: String,
    val product_name: String,
    val subtitle: String? = null,
    val main_image_url: String? = null,
    val images: List<String>? = null,
    val price: Double? = null,
    val original_price: Double? = null,
    val sales_count: Int? = null,
    val stock: Int? = null,
    val category_id: String? = null,
    val category_name: String? = null,
    val brand_id: String? = null,
    val brand_name: String? = null,
    val description: String? = null,
    val detail_type: Int? = null,
    val detail_content: String? = null,
    val spec_list: List<ProductSpec>? = null,
    val sku_list: List<ProductSku>? = null,
    val param_list: List<ManufacturerAssetParam>? = null,
)
