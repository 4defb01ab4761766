package com.dravebex.client.android.ui.product

class CategoryItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    /**
     * Returns the key of the item at p1; p1 must be in bounds.
     */
    override fun invoke(p1: Int) = key(items[p1])
}
