package com.dravebex.client.android.ui.user

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps a grid index to the span of the item at that index.
internal class TwoColGridSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) {
    /**
     * The scope passes through unchanged, so span can read maxLineSpan. An out-of-range i throws.
     */
    operator fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span.invoke(scope, items[i])
}
