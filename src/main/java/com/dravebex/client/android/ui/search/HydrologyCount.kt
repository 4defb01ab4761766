package com.dravebex.client.android.ui.search

import kotlinx.coroutines.CoroutineScope

/** hydrology 결과의 전체 건수. */
internal suspend fun SearchViewModel.hydrologyCount(scope: CoroutineScope, q: String): Int? =
    count(scope, q, "hydrology") { hydrologyCountFetch(q) }
