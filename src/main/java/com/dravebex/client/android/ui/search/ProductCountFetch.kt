/*
 * Asks shopApi.list for query q and returns the response total, or null when dataOrNull gives
 * none.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull

internal suspend fun SearchViewModel.ProductCountFetch(q: String): Int? =
    shopApi.list(baseParams(q, 1, 1)).dataOrNull()?.total
