/*
 * Serializable cart payload mapping product, SKU, quantity and selection to snake_case JSON keys.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields default to null, so callers set only the values they need.
 */
@Serializable
data class CartBody(
    @SerialName("product_id") val productId: String? = null,
    @SerialName("sku_id") val skuId: String? = null,
    @SerialName("quantity") val quantity: Int? = null,
    @SerialName("selected") val selected: Boolean? = null
)
