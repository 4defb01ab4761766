package com.dravebex.client.android.ui.product

class CategoryItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    /**
     * Returns the key of the item at index; index must be in bounds.
     */
    override fun invoke(index: Int) = key(items[index])
}
