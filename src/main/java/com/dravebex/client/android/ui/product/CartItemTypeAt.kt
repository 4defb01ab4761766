package com.dravebex.client.android.ui.product

internal class CartItemTypeAt(private val contentType: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Maps a position to its item's content type; out-of-range index throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
