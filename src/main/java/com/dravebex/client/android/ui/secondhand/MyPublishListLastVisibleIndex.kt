/*
 * Returns the index of the last visible grid item, or 0 when no item is visible.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridState

class MyPublishListLastVisibleIndex(private val gridState: LazyGridState) : () -> Int {
    override fun invoke(): Int = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
}
