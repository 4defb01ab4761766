package com.dravebex.client.android.ui.mine

/**
 * Looks up the item at an index and returns its key from the supplied function.
 */
class FavoritesItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
