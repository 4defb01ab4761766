package com.dravebex.client.android.ui.mine

/**
 * Turns an item-based content-type function into the index-based form that a lazy list expects.
 */
class FavoritesItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
