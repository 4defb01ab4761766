/*
 * Reacts to near-end signals from the scroll flow: only a true value calls loadNewsMore, and only
 * while more news remains and no page load is already running.
 */
package com.dravebex.client.android.ui.home

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class NewsLoadMoreCollector(
    private val viewModel: HomeViewModel,
    private val uiState: State<HomeUiState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && !uiState.value.newsEnd && !uiState.value.newsLoading) {
            viewModel.loadNewsMore()
        }
    }
}
