package com.dravebex.client.android.ui.search

/**
 * One keyword's search: counts per tab, and the pages of the current tab's results loaded so far.
 */
data class SearchUiState(
    val query: String = "",
    val tab: SearchTab = SearchTab.entries.first(),
    val counts: Map<SearchTab, Int> = emptyMap(),
    val searching: Boolean = false,
    val results: List<SearchResultItem> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = false,
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val history: List<String> = emptyList(),
)
