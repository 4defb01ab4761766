/*
 * Holds one order line decoded from JSON with kotlinx.serialization; any optional field absent
 * from the JSON takes its default.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key product_image fills image_url.
 */
@Serializable
data class OrderItem(
    val id: String,
    val product_name: String,
    @SerialName("product_image")
    val image_url: String? = null,
    val sku_name: String? = null,
    val unit_price: Double = 0.0,
    val qty: Int = 1,
    val subtotal: Double = 0.0
)
