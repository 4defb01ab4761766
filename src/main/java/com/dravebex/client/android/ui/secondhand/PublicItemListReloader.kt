/*
 * Collector that asks the view model to load the list on every emitted pair, ignoring the pair's
 * values.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

class PublicItemListReloader<T>(private val viewModel: SecondhandListViewModel) :
    FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        viewModel.loadList()
    }
}
