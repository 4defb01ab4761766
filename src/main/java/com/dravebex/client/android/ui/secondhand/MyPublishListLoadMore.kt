/*
 * Ignores each emitted index and calls loadMyPublish on the view model.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

class MyPublishListLoadMore(private val viewModel: SecondhandListViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) { viewModel.loadMyPublish() }
}
