/*
 * Span provider that makes the footer cell cover two grid columns and ignores the scope's line
 * info.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object MyPublishFooterSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
