/*
 * Asks communityApi.videos for query q with "title" passed to baseParams, and returns its total or
 * null.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull

internal suspend fun SearchViewModel.VideoCountFetch(q: String): Int? =
    communityApi.videos(baseParams(q, 1, 1, "title")).dataOrNull()?.total
