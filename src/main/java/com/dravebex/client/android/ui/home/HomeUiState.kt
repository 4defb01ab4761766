/*
 * Immutable snapshot of everything the home screen shows, with defaults describing an empty, idle
 * screen. News paging starts at page 1, and newsEnd and newsLoading decide whether
 * NewsLoadMoreCollector asks for another page.
 */
package com.dravebex.client.android.ui.home

import com.dravebex.client.android.data.remote.api.Banner
import com.dravebex.client.android.data.remote.api.NewsItem
import com.dravebex.client.android.data.remote.api.Notice
import com.dravebex.client.android.data.remote.api.WeatherNow

data class HomeUiState(
    val loading: Boolean = false,
    val banners: List<Banner> = emptyList(),
    val notices: List<Notice> = emptyList(),
    val weather: WeatherNow? = null,
    val locationFailed: Boolean = false,
    val error: String? = null,
    val news: List<NewsItem> = emptyList(),
    val newsPage: Int = 1,
    val newsEnd: Boolean = false,
    val newsLoading: Boolean = false
)
