/*
 * Returns the last visible item's index paired with the grid's total item count; when nothing is
 * visible, the index is 0.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridState

class PublicItemListRangeProvider(private val gridState: LazyGridState) :
    () -> Pair<Int, Int> {
    override fun invoke(): Pair<Int, Int> {
        val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()
        return (lastVisible?.index ?: 0) to gridState.layoutInfo.totalItemsCount
    }
}
