/*
 * Loads lottery results page by page, twenty at a time, with an optional keyword filter.
 * setKeyword and refresh reset paging to page 1 and then load. loadMore loads only when idle and
 * more results remain. Each load reads the state at its start, so it requests the page and keyword
 * set just before it.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LotteryViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(LotteryUi())
    val ui: StateFlow<LotteryUi> = _ui.asStateFlow()

    private var loadJob: Job? = null

    /**
     * The first page is requested as soon as the view model is created.
     */
    init { load() }

    fun setKeyword(kw: String) {
        if (_ui.value.keyword == kw) return
        _ui.update { it.copy(keyword = kw, page = 1, hasMore = true, results = emptyList(), error = null) }
        load()
    }

    fun refresh() {
        // Existing results stay visible until page 1 arrives and replaces them.
        _ui.update { it.copy(page = 1, hasMore = true, error = null) }
        load()
    }

    fun loadMore() {
        val s = _ui.value
        // This stops a second request for the same page while one is in flight.
        if (s.loading || !s.hasMore) return
        load()
    }

    private fun load(): Job = viewModelScope.launch {
        val s = _ui.value
        _ui.update { it.copy(loading = true) }
        val r = runCatching {
            val q = buildMap {
                put("page_num", s.page.toString())
                put("page_size", "20")
                if (s.keyword.isNotBlank()) put("keyword", s.keyword)
            }
            val page = shopEntryApi.lotteryResults(q).dataOrNull()
            page?.records to page?.total
        }
        // A load cancelled by a newer one stops here instead of overwriting state.
        ensureActive()
        r.onSuccess { (records, total) ->
            val list = records ?: emptyList()
            _ui.update {
                // 非首页时追加到当前已有结果之后
                val merged = if (s.page == 1) list else it.results + list
                // With a total of 45, pages of 20, 20 and 5 reach a size of 45, so paging stops. A
                // null total also stops paging.
                val hasMore = total != null && merged.size < total
                it.copy(
                    loading = false, results = merged,
                    page = s.page + 1, hasMore = hasMore, error = null,
                )
            }
        }.onFailure { e ->
            _ui.update { it.copy(loading = false, error = e.message ?: "加载失败") }
        }
    }.also { loadJob?.cancel(); loadJob = it } // a new load cancels the one before it
}
