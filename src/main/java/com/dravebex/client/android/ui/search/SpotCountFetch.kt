/*
 * Asks fishingApi.list for query q and returns its total, or null when dataOrNull gives none.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull

internal suspend fun SearchViewModel.SpotCountFetch(q: String): Int? =
    fishingApi.list(baseParams(q, 1, 1))
        .dataOrNull()?.total
