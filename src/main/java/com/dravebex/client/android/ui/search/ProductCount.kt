package com.dravebex.client.android.ui.search

import kotlinx.coroutines.CoroutineScope

/** 상품 결과의 전체 건수. */
internal suspend fun SearchViewModel.productCount(scope: CoroutineScope, q: String): Int? =
    count(scope, q, "product") { ProductCountFetch(q) }
