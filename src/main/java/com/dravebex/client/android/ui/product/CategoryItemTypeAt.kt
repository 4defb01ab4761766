package com.dravebex.client.android.ui.product

class CategoryItemTypeAt(private val contentType: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Returns the content type of the item at p1; out-of-range p1 throws.
     */
    override fun invoke(p1: Int) = contentType(items[p1])
}
