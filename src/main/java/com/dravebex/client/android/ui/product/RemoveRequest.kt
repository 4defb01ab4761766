/*
 * Stores the item in shared state as pending removal. Invoking it removes nothing from the cart
 * itself.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CartItem

internal class RemoveRequest(
    private val pendingRemove: MutableState<CartItem?>,
    private val item: CartItem
) : () -> Unit {
    override fun invoke() {
        pendingRemove.value = item
    }
}
