/*
 * Adapts a per-item content-type function to the index-based form that lazy item APIs take.
 */
package com.dravebex.client.android.ui.article

class ItemContentTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
                // An index outside the list makes List.get throw.
                val item = items[index]
                return contentType(item)
    }
}
