/*
 * Footer row for the bought-orders list: it shows loading only outside a refresh, and shows
 * finished only once orders exist.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.MyBoughtListFooter(state: SecondhandListState) {
    ShLoadMoreFooter(
        loading = state.isLoading && !state.isRefreshing,
        finished = state.isFinished && state.boughtOrders.isNotEmpty(),
    )
}
