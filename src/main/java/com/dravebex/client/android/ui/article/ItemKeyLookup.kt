/*
 * Maps a list index to the key that the supplied function computes for that item.
 */
package com.dravebex.client.android.ui.article

private class ItemKeyLookup(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(this.items[index]) }
