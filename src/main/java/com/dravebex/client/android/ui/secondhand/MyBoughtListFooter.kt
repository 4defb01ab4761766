package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyItemScope.MyBoughtListFooter(state: SecondhandListState) {
    // Loading shows only while not refreshing; finished shows only when orders exist.
    ShLoadMoreFooter(
        isLoading = state.isLoading && !state.isRefreshing,
        isFinished = state.isFinished && state.boughtOrders.isNotEmpty(),
    )
}
