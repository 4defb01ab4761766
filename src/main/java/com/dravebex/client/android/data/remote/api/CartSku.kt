/*
 * Serializable cart SKU whose fields all default to null, with a derived flag saying whether the
 * SKU can be selected.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class CartSku(
  val id: String? = null,
  val sku_name: String? = null,
  val stock_qty: Int? = null,
  val is_salable: Boolean? = null,
  val price: Double? = null
){
  // In stock and not explicitly marked as unsalable
  val selectable: Boolean
    get() {
      val qty = stock_qty ?:0
      // For example, stock_qty 3 with is_salable null gives true, while a null stock_qty counts as
      // 0 and gives false.
      return if(qty >0) (is_salable?:true) else false
    }
}
