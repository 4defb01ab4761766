/*
 * Holds one product SKU's id, name, prices, stock and spec value ids for kotlinx.serialization.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so JSON missing any key still decodes; the spec_value_ids key fills
 * specValueIds.
 */
@Serializable
data class ProductSku(
    val id: String? = null,
    val sku_name: String? = null,
    val price: Double? = null,
    val original_price: Double? = null,
    val stock: Int? = null,
    @SerialName("spec_value_ids") val specValueIds: String? = null
)
