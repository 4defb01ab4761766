/*
 * Builds a lazy-list key by putting the current tab name before the item id, so SHOP with id 7
 * gives SHOP7.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.runtime.State

internal class SearchResultKeyFunction(private val uiDelegate: State<SearchUiState>) : (SearchResultItem) -> String {
    override fun invoke(it: SearchResultItem): String = uiDelegate.value.tab.name + it.id
}
