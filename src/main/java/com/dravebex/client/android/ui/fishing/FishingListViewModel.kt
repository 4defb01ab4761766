/*
 * Keeps the paged, filterable fishing-spot list for the UI in a single state flow. The type,
 * keyword and sort setters ignore unchanged values, store the new value, then reload from page 1.
 * loadMore appends the next page only when no request is running and more records remain. Each
 * load cancels the previous job, so only the latest request writes its result.
 */
package com.dravebex.client.android.ui.fishing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.FishingApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sent as pageSize and, through total, decides when the list has no more pages.
 */
private const val PAGE_SIZE = 10

/**
 * The empty key means no filter: a blank activeType leaves spotType out of the request.
 */
val SPOT_TYPES = listOf(
    "" to "全部",
    "野钓" to "野钓",
    "黑坑" to "黑坑",
    "水库" to "水库",
    "海钓" to "海钓",
    "其它" to "其它",
)

@HiltViewModel
class FishingListViewModel @Inject constructor(
    private val fishingApi: FishingApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(FishingListUiState())
    val ui: StateFlow<FishingListUiState> = _ui.asStateFlow()

    // The current request; it is cancelled whenever a new load starts.
    private var loadJob: Job? = null

    init {
        load(reset = true)
    }

    fun setType(type: String) {
        if (type == _ui.value.activeType) return
        _ui.update { it.copy(activeType = type) }
        load(reset = true)
    }

    fun setKeyword(kw: String) {
        if (kw == _ui.value.keyword) return
        _ui.update { it.copy(keyword = kw) }
        load(reset = true)
    }

    fun setSort(mode: SortMode) {
        if (mode == _ui.value.sortBy) return
        _ui.update { it.copy(sortBy = mode) }
        load(reset = true)
    }

    fun refresh() = load(reset = true)

    fun setViewMode(mode: String) {
        _ui.update { it.copy(viewMode = mode) }
    }

    fun loadMore() {
        val s = _ui.value
        // Stops paging while a request is running or after the last page.
        if (s.loading || !s.hasMore) return
        load(reset = false)
    }

    private fun load(reset: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Snapshot taken before the loading update; the filters sent and the page restored on
            // failure both come from it.
            val state = _ui.value
            // For example, with page 3 loaded, loadMore asks for 4; a reset always asks for 1.
            val nextPage = if (reset) 1 else state.page + 1
            // The page number is stored before the request is sent and is rolled back on
            // failure.
            _ui.update { it.copy(loading = true, refreshing = reset, page = nextPage, error = null) }

            runCatching {
                val params = mutableMapOf(
                    "pageNum" to nextPage.toString(),
                    "pageSize" to PAGE_SIZE.toString(),
                )
                if (state.activeType.isNotBlank()) params["spotType"] = state.activeType
                if (state.keyword.isNotBlank()) params["keyword"] = state.keyword
                // SortMode.ALL sends no sortBy, leaving the order to the server.
                if (state.sortBy != SortMode.ALL) params["sortBy"] = state.sortBy.key

                fishingApi.list(params)
            }.onSuccess { resp ->
                val data = resp.dataOrNull()?.records ?: emptyList()
                // A missing total counts as 0, which makes hasMore false.
                val total = resp.dataOrNull()?.total ?: 0
                _ui.update { s ->
                    val list = if (reset) data else s.spots + data
                    // With 20 spots of total 25, hasMore is true. Records are still shown when the
                    // code is not 200, but the message becomes the error.
                    s.copy(
                        loading = false,
                        refreshing = false,
                        spots = list,
                        hasMore = list.size < total,
                        error = if (resp.code != 200) resp.message else null,
                    )
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Restoring the snapshot's page makes the next loadMore request the failed page
                // again.
                _ui.update { it.copy(loading = false, refreshing = false, page = state.page, error = e.message ?: "加载失败") }
            }
        }
    }
}
