/*
 * Returns the total from the hydrology stations response for q, or null when dataOrNull yields
 * none.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull

internal suspend fun SearchViewModel.hydrologyCountFetch(q: String): Int? =
    dataOrNull(hydrologyApi.stations(anyParams(q, 1, 1)))?.total
