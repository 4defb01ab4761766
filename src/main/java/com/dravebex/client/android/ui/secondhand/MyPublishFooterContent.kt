/*
 * Draws the grid's load-more footer from the shared list state.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class MyPublishFooterContent(
    private val state: SecondhandListState,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        ShLoadMoreFooter(
            loading = state.isLoading && !state.isRefreshing,
            finished = state.isFinished && state.items.isNotEmpty(),
        )
    }
}
