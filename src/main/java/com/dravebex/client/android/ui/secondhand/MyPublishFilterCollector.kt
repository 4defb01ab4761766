package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridState

import kotlinx.coroutines.flow.FlowCollector

// Passes the last visible index on only when it is near the end of the grid and items exist.
class MyPublishFilterCollector(
    private val collector: FlowCollector<Int>,
    private val gridState: LazyGridState,
    private val state: SecondhandListState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Uses the grid's own item count, not state.items.size.
        val total = gridState.layoutInfo.totalItemsCount
        // Example: 20 cells pass indices 16 and up; the emptiness check stops index 0 passing when
        // total is 0.
        if (value >= total - 4 && state.items.isNotEmpty()) collector.emit(value)
    }
}
