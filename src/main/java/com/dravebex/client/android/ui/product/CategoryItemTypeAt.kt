package com.dravebex.client.android.ui.product

class CategoryItemTypeAt(private val contentType: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Returns the content type of the item at index; out-of-range index throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
