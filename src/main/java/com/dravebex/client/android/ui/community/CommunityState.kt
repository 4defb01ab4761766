/*
 * Holds one immutable snapshot of the community screen: the selected tab, the angler, article and
 * video lists, the angler banners, and the flags for loading, refreshing, end of list and login.
 */
package com.dravebex.client.android.ui.community

import com.dravebex.client.android.data.remote.api.Angler
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.Banner
import com.dravebex.client.android.data.remote.api.Video

/**
 * Defaults give an empty, idle state with the "angler" tab and the "nearby" angler type selected.
 */
data class CommunityState(
    val activeTab: String = "angler",
    val anglerList: List<Angler> = emptyList(),
    val articleList: List<Article> = emptyList(),
    val videoList: List<Video> = emptyList(),
    val anglerBanners: List<Banner> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false,
    val needLogin: Boolean = false,
    val activeAnglerType: String = "nearby",
    val listLength: Int = 0,
)
