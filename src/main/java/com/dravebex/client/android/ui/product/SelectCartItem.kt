/*
 * Toggles selection by asking the view model to set the opposite of the item's captured isSelected
 * value.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CartItem

internal class SelectCartItem(
    private val viewModel: CartViewModel,
    private val item: CartItem
) : () -> Unit {
    override fun invoke() {
        viewModel.select(item.id, !item.isSelected)
    }
}
