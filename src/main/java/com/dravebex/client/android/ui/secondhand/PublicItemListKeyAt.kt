/*
 * Returns key of the item at the given index; the index must lie within items.
 */
package com.dravebex.client.android.ui.secondhand

class PublicItemListKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
