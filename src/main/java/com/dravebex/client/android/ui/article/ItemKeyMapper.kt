/*
 * Turns a per-item key function into an index-based key lookup over one list.
 */
package com.dravebex.client.android.ui.article

class ItemKeyMapper<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
                // An index outside the list throws here.
                val item = items[index]
                return key(item)
    }
}
