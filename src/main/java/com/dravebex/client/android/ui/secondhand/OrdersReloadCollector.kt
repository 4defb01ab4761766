/*
 * Reloads orders through the view model for every emitted index, ignoring the value itself.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

private class OrdersReloadCollector(
    private val viewModel: SecondhandOrderListViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.loadOrders()
    }
}
