/*
 * Returns whatever the key callback gives for the index and the item stored there.
 */
package com.dravebex.client.android.ui.common

class RegionColumnItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
