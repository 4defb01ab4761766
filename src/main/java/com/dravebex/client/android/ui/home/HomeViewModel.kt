/*
 * Backs the home screen with one HomeUiState StateFlow that the screen observes. load() fetches
 * banners and notices together, then weather, then restarts news paging from page 1. News pages go
 * through newsJob: a fresh load cancels the running job, while a request for more is dropped once
 * paging has ended or a page is still loading. Every update copies the current state, so fields
 * written by the other loads are kept.
 */
package com.dravebex.client.android.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.utils.LocationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonApi: CommonApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private var newsJob: Job? = null

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loading = true, error = null)
            // Both requests share one runCatching, so a failed notices call also drops the banners
            // and sets error; null data becomes an empty list.
            runCatching {
                val banners = commonApi.getBanners("home").dataOrNull().orEmpty()
                val notices = commonApi.getNotices().dataOrNull().orEmpty()
                banners to notices
            }.onSuccess { (banners, notices) ->
                _uiState.value = _uiState.value.copy(
                    banners = banners, notices = notices, loading = false,
                )
            }.onFailure { e ->
                _uiState.value = _uiState.value.copy(loading = false, error = e.message ?: "加载失败")
            }
            // Weather and news start only after banners and notices finish, even if those failed.
            loadWeatherInternal()
            loadNewsFirst()
        }
    }

    /** 首次加载/刷新时调用：重置为第 1 页 */
    fun loadNewsFirst() {
        loadNews(fromStart = true)
    }

    /** 追加下一页 */
    fun loadNewsMore() {
        loadNews(fromStart = false)
    }

    private fun loadNews(fromStart: Boolean) {
        // Only appends are guarded; a fresh load always proceeds.
        if (!fromStart && (_uiState.value.newsEnd || _uiState.value.newsLoading)) return
        // Cancelling stops a stale page from being merged into the restarted list.
        if (fromStart) newsJob?.cancel()
        newsJob = viewModelScope.launch {
            // newsPage holds the next page to fetch.
            val pageToLoad = if (fromStart) 1 else _uiState.value.newsPage
            if (pageToLoad > MAX_NEWS_PAGES) {
                _uiState.value = _uiState.value.copy(newsEnd = true)
                return@launch
            }
            _uiState.value = _uiState.value.copy(newsLoading = true)
            runCatching {
                commonApi.getNews(pageToLoad, NEWS_PAGE_SIZE).dataOrNull()
            }.onSuccess { page ->
                val records = page?.records.orEmpty()
                val merged = if (fromStart) records else _uiState.value.news + records
                // 一页不满 pageSize → 已无更多；或达到最大页数 → 后续不再分页。两者任一即触底。
                val reachedEnd = records.size < NEWS_PAGE_SIZE || pageToLoad >= MAX_NEWS_PAGES
                _uiState.value = _uiState.value.copy(
                    news = merged,
                    newsPage = if (reachedEnd) pageToLoad else pageToLoad + 1,
                    newsEnd = reachedEnd,
                    newsLoading = false,
                )
            }.onFailure {
                // Rethrowing lets a job cancelled by a restart exit without marking the new list
                // as ended.
                if (it is CancellationException) throw it
                // 分页接口异常也触底，不再继续分页
                _uiState.value = _uiState.value.copy(newsEnd = true, newsLoading = false)
            }
        }
    }

    fun loadWeatherOnly() {
        viewModelScope.launch { loadWeatherInternal() }
    }

    private suspend fun loadWeatherInternal() {
        // isDefault is true when a fallback center was used.
        val (center, isDefault) = LocationUtils.getWeatherCenter(context)
        val weather = runCatching {
            commonApi.getWeather(center.lat, center.lng).dataOrNull()
        }.getOrElse { null }
        _uiState.value = _uiState.value.copy(
            weather = weather,
            locationFailed = isDefault,
        )
    }

    private companion object {
        /**
         * With both limits at 10, the list holds at most 100 items.
         */
        const val NEWS_PAGE_SIZE = 10
        const val MAX_NEWS_PAGES = 10
    }
}
