/*
 * Span provider that gives a cell a fixed span of two columns, so it fills a row only when the
 * grid has two columns.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object MyPublishFullWidthSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
