package com.dravebex.client.android.ui.product

internal class CartItemTypeAt(private val contentType: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Maps a position to its item's content type; out-of-range p1 throws.
     */
    override fun invoke(p1: Int) = contentType(items[p1])
}
