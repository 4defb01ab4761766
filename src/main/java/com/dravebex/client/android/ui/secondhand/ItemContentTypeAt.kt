/*
 * Maps an index to the content type of the item there; out-of-range indices throw.
 */
package com.dravebex.client.android.ui.secondhand

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
