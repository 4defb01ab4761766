/*
 * Ignores each emitted index and calls loadBoughtOrders on the view model.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

class MyBoughtListLoadMore(private val viewModel: SecondhandListViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) { viewModel.loadBoughtOrders() }
}
