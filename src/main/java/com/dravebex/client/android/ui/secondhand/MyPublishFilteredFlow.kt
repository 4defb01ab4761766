/*
 * Wraps an Int flow so that each collect call sends its values through a fresh
 * MyPublishFilterCollector, built with the grid state and the list state.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MyPublishFilteredFlow(
    private val source: Flow<Int>,
    private val gridState: LazyGridState,
    private val state: SecondhandListState,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(MyPublishFilterCollector(collector, gridState, state))
    }
}
