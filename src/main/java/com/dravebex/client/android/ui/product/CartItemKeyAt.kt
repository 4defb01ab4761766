package com.dravebex.client.android.ui.product

internal class CartItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    /**
     * Maps a position to its item's key; index must be within items' bounds.
     */
    override fun invoke(index: Int) = key(items[index])
}
