/*
 * Holds the fishing list screen's state: loaded spots, paging position, loading and refresh flags,
 * type and keyword filters, sort mode, view mode and error text.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishingSpot

data class FishingListUiState(
    val spots: List<FishingSpot> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val activeType: String = "",
    val keyword: String = "",
    val sortBy: SortMode = SortMode.ALL,
    val viewMode: String = "list",
    val error: String? = null
)
