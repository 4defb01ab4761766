/*
 * Maps a list index to the content type that the supplied function computes for the item at that
 * index.
 */
package com.dravebex.client.android.ui.article

private class ItemContentTypeLookup(private val contentType: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(this.items[index]) }
