/*
 * Span provider that makes any item it is applied to take two grid cells.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val PublicItemListFullWidthSpan: (LazyGridItemSpanScope) -> GridItemSpan = {
    GridItemSpan(2)
}
