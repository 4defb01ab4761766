/*
 * File-private mapper from an index to key of that item in items.
 */
package com.dravebex.client.android.ui.secondhand

private class MyBoughtListKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
