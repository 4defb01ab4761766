/*
 * Turns a per-item content-type function into an index-based one over items.
 */
package com.dravebex.client.android.ui.fishing

internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
