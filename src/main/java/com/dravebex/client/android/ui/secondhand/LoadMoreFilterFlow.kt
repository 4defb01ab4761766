package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on the last visible index only once it reaches the final three loaded orders.
private class LoadMoreFilterFlow(
    private val upstream: Flow<Int>,
    private val state: State<SecondhandOrderListState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // With 10 orders, indexes 7 and up pass. The isNotEmpty check blocks the fallback
                // index 0 when no orders exist, since 0 >= -3.
                if (
                    value >= state.value.orders.size - 3 &&
                    state.value.orders.isNotEmpty()
                ) {
                    collector.emit(value)
                }
            }
        })
    }
}
