package com.dravebex.client.android.ui.user

// Maps a grid index to the key of the item at that index.
internal class TwoColGridKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) {
    /**
     * i must index items. Compose requires grid keys to be unique, and duplicates throw.
     */
    operator fun invoke(i: Int): Any = key.invoke(items[i])
}
