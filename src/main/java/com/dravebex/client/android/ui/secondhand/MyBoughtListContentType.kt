/*
 * Maps a list index to contentType of that item; an index outside items throws.
 */
package com.dravebex.client.android.ui.secondhand

class MyBoughtListContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
