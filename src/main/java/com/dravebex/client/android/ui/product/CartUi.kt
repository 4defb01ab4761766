/*
 * Screen state for the cart, keeping refreshing separate from the initial loading flag.
 */
package com.dravebex.client.android.ui.product

import com.dravebex.client.android.data.remote.api.CartItem

data class CartUi(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val items: List<CartItem> = emptyList(),
    val error: String? = null,
)
