/*
 * Returns key of the item at the given index, and an index outside items throws.
 */
package com.dravebex.client.android.ui.fishing

private class TimeScrollItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
