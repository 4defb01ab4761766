/*
 * Per-order span function that gives every order a span of two columns and ignores both the scope
 * and the order, matching the span parameter of MyPublishOrderItemSpan.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dravebex.client.android.data.remote.api.SecondhandOrder

internal object MyPublishOrderSpan : (LazyGridItemSpanScope, SecondhandOrder) -> GridItemSpan {
    override operator fun invoke(scope: LazyGridItemSpanScope, order: SecondhandOrder): GridItemSpan = GridItemSpan(2)
}
