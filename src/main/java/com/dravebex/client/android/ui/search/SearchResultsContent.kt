/*
 * Fills a lazy column from the current search state. It adds one entry per result, keyed by tab
 * name plus id, each with a null content type. It may then add a loading row at the end. The
 * results list is read once per call, while keys and routes read the tab again each time they run.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LoadingItemText

internal class SearchResultsContent(private val uiDelegate: State<SearchUiState>, private val navController: NavHostController, private val viewModel: SearchViewModel) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val state = uiDelegate.value
        val results = state.results
        val itemContent = SearchItemContent(results, navController, uiDelegate, viewModel)

        lazyColumn.items(
            count = results.size,
            key = ItemKeyLookup(SearchResultKeyFunction(uiDelegate), results),
            contentType = ItemContentTypeLookup(NullContentType, results),
        ) { index ->
            itemContent(this, index)
        }

        // The loading row shows while more results are being fetched, or during a load while more
        // pages remain. When hasMore is false, a plain load shows no row.
        if (state.loadingMore || (state.hasMore && state.loading)) {
            lazyColumn.item { LoadingItemText() }
        }
    }
}
