/*
 * Maps a list index to its item's key by calling the item key function.
 */
package com.dravebex.client.android.ui.fishing

internal class IndexedKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
