/*
 * Turns a per-item content-type function into a lookup by list index; an index outside the items
 * list throws.
 */
package com.dravebex.client.android.ui.hydrology

/** 按下标取列表项的 contentType */
private class ContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Reads the item at the index and passes it to the wrapped content-type function.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
