/*
 * Reads the item at the index, so an out-of-range index still throws, but always returns null.
 */
package com.dravebex.client.android.ui.common

class RegionColumnContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
