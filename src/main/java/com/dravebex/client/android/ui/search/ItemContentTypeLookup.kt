/*
 * Maps a list index to the content type of the item at that position.
 */
package com.dravebex.client.android.ui.search

internal class ItemContentTypeLookup(private val contentType: (SearchResultItem) -> Any?, private val items: List<SearchResultItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
