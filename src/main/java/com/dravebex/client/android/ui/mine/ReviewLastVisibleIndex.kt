/*
 * Reports the index of the last visible list item, or -1 when no item is visible.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.lazy.LazyListState

private class ReviewLastVisibleIndex(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
}
