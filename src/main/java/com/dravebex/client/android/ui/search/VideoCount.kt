package com.dravebex.client.android.ui.search

import kotlinx.coroutines.CoroutineScope

/** 영상 결과의 전체 건수. */
internal suspend fun SearchViewModel.videoCount(scope: CoroutineScope, q: String): Int? =
    count(scope, q, "video") { VideoCountFetch(q) }
