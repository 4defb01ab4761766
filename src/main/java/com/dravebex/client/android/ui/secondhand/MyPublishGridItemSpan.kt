/*
 * Adapts a per-item span function to the index-based span lambda of a lazy grid. It looks each
 * index up in items and passes that item along with the scope, and an index outside items throws.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dravebex.client.android.data.remote.api.SecondhandItem

internal class MyPublishGridItemSpan(
    private val span: (LazyGridItemSpanScope, SecondhandItem) -> GridItemSpan,
    private val items: List<SecondhandItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
