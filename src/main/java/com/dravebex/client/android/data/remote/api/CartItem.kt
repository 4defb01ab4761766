/*
 * Models one shopping-cart entry decoded by kotlinx.serialization, accepting two JSON keys each
 * for quantity and selection and exposing normalized values through computed properties.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartItem(
    val id: String,
    val product_id: String? = null,
    val product_name: String? = null,
    @SerialName("product_image") val image_url: String? = null,
    val price: Double = 0.0,
    val quantity: Int? = null,
    @SerialName("qty") private val qtyAlias: Int? = null,
    val selected: Boolean? = null,
    @SerialName("is_selected") private val isSelectedAlias: Boolean? = null,
    @SerialName("sku_name") val spec_desc: String? = null,
    val sku_id: String? = null,
    val stock: Int? = null,
    val spec_list: List<CartSku>? = null
) {
    /**
     * Uses quantity first, then the qty key, otherwise 1; anything below 1 is raised to 1, so 0 or
     * -3 gives 1.
     */
    val qty: Int
        get() = (quantity ?: qtyAlias ?: 1).coerceAtLeast(1)

    /**
     * The selected key wins over is_selected when both are present, so false plus true gives
     * false; with neither key present it is false.
     */
    val isSelected: Boolean
        get() = selected ?: isSelectedAlias ?: false
}
