/*
 * Returns contentType of the item at the given index, and an index outside items throws.
 */
package com.dravebex.client.android.ui.fishing

private class TimeScrollItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
