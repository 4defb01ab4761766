/*
 * Drives a paged shop list. Changing the keyword or sort, or refreshing, resets to page 1 and
 * reloads, while loadMore fetches the next page and appends it. Each load cancels the previous
 * job, takes a snapshot of the state, builds query parameters from the page, keyword and sort, and
 * calls shopList. The result is merged into the state and the page counter advances. hasMore
 * compares the accumulated count against the server's total.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.utils.LocationUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

class ShopListViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(ShopListState())
    val ui: StateFlow<ShopListState> = _ui.asStateFlow()

    /**
     * Holds the in-flight request so the next load can cancel it, which keeps at most one request
     * writing to the state.
     */
    private var loadJob: Job? = null

    init { load() }

    fun setViewMode(mode: String) = _ui.update { it.copy(viewMode = mode) }
    fun setKeyword(kw: String) {
        _ui.update { it.copy(keyword = kw, page = 1, hasMore = true) }
        load()
    }
    fun setSortBy(sortBy: String) {
        // Picking the current sort again returns early instead of restarting from page 1.
        if (_ui.value.sortBy == sortBy) return
        _ui.update { it.copy(sortBy = sortBy, page = 1, hasMore = true) }
        load()
    }

    fun refresh() {
        _ui.update { it.copy(page = 1, hasMore = true, error = null) }
        load()
    }

    fun loadMore() {
        // Stops duplicate requests while one is running or after the last page.
        if (_ui.value.loading || !_ui.value.hasMore) return
        load()
    }

    private fun load() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The request parameters come from this snapshot, but the merge below reads the live
            // state.
            val s = _ui.value
            _ui.update { it.copy(loading = true, refreshing = s.page == 1) }
            runCatching {
                val params = mutableMapOf(
                    "page_num" to s.page.toString(),
                    "page_size" to "10",
                )
                if (s.keyword.isNotBlank()) params["keyword"] = s.keyword
                when (s.sortBy) {
                    "new" -> params["sort_by"] = "new"
                    "nearby" -> {
                        // Without a known location, lat and lng are left out and only sort_by is
                        // sent.
                        LocationUtils.lastLatitude?.let { params["lat"] = it.toString() }
                        LocationUtils.lastLongitude?.let { params["lng"] = it.toString() }
                        params["sort_by"] = "nearby"
                    }
                }
                shopEntryApi.shopList(params, emptyMap())
            }.onSuccess { resp ->
                val pr = resp.dataOrNull()
                val newList = pr?.records.orEmpty()
                val total = resp.dataOrNull()?.total ?: 0
                _ui.update { current ->
                    val merged = if (current.page == 1) newList else current.shops + newList
                    current.copy(
                        shops = merged,
                        page = current.page + 1,
                        hasMore = merged.size < total,
                        loading = false,
                        refreshing = false,
                        error = if (resp.code != 200) resp.message else null,
                    )
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // Cancellation is rethrown above, so a load that was replaced writes no error.
                // Other failures leave shops and page unchanged.
                _ui.update {
                    it.copy(loading = false, refreshing = false, error = e.message ?: "加载失败")
                }
            }
        }
    }
}
