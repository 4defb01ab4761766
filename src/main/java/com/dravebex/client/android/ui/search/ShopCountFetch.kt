/*
 * Asks shopEntryApi.shopList for query q and returns its total, or null when dataOrNull gives
 * none.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull

internal suspend fun SearchViewModel.ShopCountFetch(q: String): Int? =
    shopEntryApi.shopList(baseParams(q, 1, 1)).dataOrNull()?.total
