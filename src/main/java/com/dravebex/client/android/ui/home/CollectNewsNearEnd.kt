package com.dravebex.client.android.ui.home

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

// Loads the next news page whenever the list scrolls close to its end.
internal suspend fun collectNewsNearEnd(
    homeScrollState: ScrollState,
    viewModel: HomeViewModel,
    uiState: State<HomeUiState>
) {
    // Emits only on changes, so a load fires once per approach; staying near the end never
    // re-triggers.
    snapshotFlow { isNearEnd(homeScrollState) }
        .distinctUntilChanged()
        .collect(NewsLoadMoreCollector(viewModel, uiState))
}
