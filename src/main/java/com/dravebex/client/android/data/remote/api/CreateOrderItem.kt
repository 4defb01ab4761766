/*
 * Serializable order line; SerialName gives snake_case JSON keys, sku id defaults empty, cart id
 * null.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderItem(
    @SerialName("product_id") val productId: String,
    @SerialName("sku_id") val skuId: String = "",
    val quantity: Int,
    @SerialName("cart_id") val cartId: String? = null
)
