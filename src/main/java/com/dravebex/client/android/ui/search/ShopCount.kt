package com.dravebex.client.android.ui.search

import kotlinx.coroutines.CoroutineScope

/** 매장 결과의 전체 건수. */
internal suspend fun SearchViewModel.shopCount(scope: CoroutineScope, q: String): Int? =
    count(scope, q, "shop") { ShopCountFetch(q) }
