/*
 * Maps a list index to the key of the item at that position.
 */
package com.dravebex.client.android.ui.search

internal class ItemKeyLookup(private val key: (SearchResultItem) -> Any, private val items: List<SearchResultItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
