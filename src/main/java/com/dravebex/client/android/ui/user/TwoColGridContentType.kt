package com.dravebex.client.android.ui.user

// Maps a grid index to the content type of the item at that index.
internal class TwoColGridContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) {
    /**
     * A null result is allowed. Items with equal types can share compositions.
     */
    operator fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
