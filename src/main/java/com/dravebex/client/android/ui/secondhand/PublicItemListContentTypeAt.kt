/*
 * Returns contentType of the item at the given index; an index outside items throws.
 */
package com.dravebex.client.android.ui.secondhand

class PublicItemListContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
