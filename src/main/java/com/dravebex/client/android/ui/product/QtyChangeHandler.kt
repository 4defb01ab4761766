/*
 * Sends a new quantity from the UI to the view model for this cart item's id.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CartItem

internal class QtyChangeHandler(
    private val viewModel: CartViewModel,
    private val item: CartItem
) : (Int) -> Unit {
    override fun invoke(qty: Int) {
        viewModel.updateQty(item.id, qty)
    }
}
