/*
 * Builds the grid footer; its loading flag is true only for a load that isn't a refresh, and its
 * end flag only when finished with items present.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

fun publicItemListFooter(state: SecondhandListState): @Composable LazyGridItemScope.() -> Unit = {
    ShLoadMoreFooter(
        state.isLoading && !state.isRefreshing,
        state.isFinished && state.items.isNotEmpty()
    )
}
