/*
 * Converts a per-item span function into the (scope, index) form that lazy grid span lambdas take,
 * by looking the item up first.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanMapper<T>(
    private val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
                val item = items[index]
                // The scope is passed on unchanged, so the span function can read values such as
                // maxLineSpan.
                return span(scope, item)
    }
}
