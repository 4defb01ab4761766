/*
 * Wraps an Int flow so that each collection sends upstream values through
 * BoughtOrdersFilterCollector, which reads the shared list state.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoughtOrdersFilter(
    private val upstream: Flow<Int>,
    private val state: SecondhandListState,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(BoughtOrdersFilterCollector(collector, state))
    }
}
