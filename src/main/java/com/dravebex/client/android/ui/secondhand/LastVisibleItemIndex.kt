package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns the index of the last visible list item, or 0 when none is visible.
 */
private class LastVisibleItemIndex(
    private val listState: LazyListState,
) : () -> Int {
    override fun invoke(): Int =
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
}
