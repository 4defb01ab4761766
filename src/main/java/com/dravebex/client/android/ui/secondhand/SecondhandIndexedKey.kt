package com.dravebex.client.android.ui.secondhand

/** Maps a list index to the value the given function returns for the item at that index. */
internal class SecondhandIndexedKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
