/*
 * Adapts a per-video span function to the index-based span callback a lazy grid uses. Each index
 * is resolved against the captured list, and the scope is passed through unchanged.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dravebex.client.android.data.remote.api.MyVideo

class VideoGridSpan(
    private val span: (LazyGridItemSpanScope, MyVideo) -> GridItemSpan,
    private val items: List<MyVideo>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
