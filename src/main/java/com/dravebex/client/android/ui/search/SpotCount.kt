package com.dravebex.client.android.ui.search

import kotlinx.coroutines.CoroutineScope

/** 낚시터 결과의 전체 건수. */
internal suspend fun SearchViewModel.spotCount(scope: CoroutineScope, q: String): Int? =
    count(scope, q, "spot") { SpotCountFetch(q) }
