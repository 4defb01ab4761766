/*
 * Returns the index of the last visible list item, or 0 when no item is visible.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyListState

class MyBoughtListLastVisibleIndex(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
}
