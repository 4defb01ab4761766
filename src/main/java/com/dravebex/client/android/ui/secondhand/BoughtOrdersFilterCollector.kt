package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

// Passes the last visible index on only when it is near the end of a non-empty order list.
class BoughtOrdersFilterCollector(
    private val collector: FlowCollector<Int>,
    private val state: SecondhandListState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Example: 10 orders pass indices 7 and up; the emptiness check stops index 0 passing an
        // empty list's -3 threshold.
        if (value >= state.boughtOrders.size - 3 && state.boughtOrders.isNotEmpty()) collector.emit(value)
    }
}
