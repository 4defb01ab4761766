/*
 * Adapts a per-order span function to the index-based span lambda of a lazy grid. It looks each
 * index up in items and passes that order along with the scope, and an index outside items throws.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dravebex.client.android.data.remote.api.SecondhandOrder

internal class MyPublishOrderItemSpan(
    private val span: (LazyGridItemSpanScope, SecondhandOrder) -> GridItemSpan,
    private val items: List<SecondhandOrder>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
