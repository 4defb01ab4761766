/*
 * Fetches the product for a cart item. Only when a product comes back does it set the product and
 * then the item into the two editor states. A null product leaves both unchanged, and a null
 * product_id is passed as an empty string.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CartItem
import com.dravebex.client.android.data.remote.api.Product

internal class SpecEditorLoader(
    private val viewModel: CartViewModel,
    private val item: CartItem,
    private val editProduct: MutableState<Product?>,
    private val editSpecItem: MutableState<CartItem?>
) {
    suspend fun load() {
        val product = viewModel.getProduct(item.product_id ?: "") ?: return
        editProduct.value = product
        editSpecItem.value = item
    }
}
