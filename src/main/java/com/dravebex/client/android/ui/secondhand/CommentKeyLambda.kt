package com.dravebex.client.android.ui.secondhand

// Maps a list index to the key of the item at that position.
internal class CommentKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items. key receives the element at
     * that index.
     */
    override fun invoke(index: Int): Any? {
        return key(this.items[index])
    }
}
