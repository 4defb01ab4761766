/*
 * Turns a per-item key function into a lookup by list index; an out-of-range index throws.
 */
package com.dravebex.client.android.ui.hydrology

/** 按下标取列表项的 lazy key */
private class KeyAtIndex(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
