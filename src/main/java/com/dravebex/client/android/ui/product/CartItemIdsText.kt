/*
 * Turns a cart item into its id, returned as a CharSequence.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CartItem

internal object CartItemIdsText : (CartItem) -> CharSequence {
    override fun invoke(it: CartItem) = it.id
}
