/*
 * Computes the key for the item at a given index of the captured list.
 */
package com.dravebex.client.android.ui.fishing

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
