/*
 * Gives a cart item's id as that item's key value.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CartItem

internal object CartItemKey : (CartItem) -> Any? {
    override fun invoke(it: CartItem) = it.id
}
