/*
 * Loads blind box orders page by page, filtered by tab, into one StateFlow. Every fetch goes
 * through load, which reads tab and page from state, asks for ten records, then replaces or
 * appends and advances page. setTab and refresh cancel the running job and reset paging first. The
 * loading flag blocks overlapping loads.
 */
package com.dravebex.client.android.ui.blindbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.BlindBoxApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// ── 盲盒订单列表 ViewModel ────────────────

@HiltViewModel
class BlindBoxOrderViewModel @Inject constructor(
    private val blindBoxApi: BlindBoxApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(BlindBoxOrderState())
    val ui: StateFlow<BlindBoxOrderState> = _ui.asStateFlow()

    /**
     * Kept so a restart can cancel a fetch whose results no longer fit the state.
     */
    private var loadJob: Job? = null

    init {
        load()
    }

    fun setTab(tab: Int) {
        if (tab == _ui.value.tab) return
        loadJob?.cancel()
        // Clears loading, which the cancelled job never resets, so load can proceed.
        _ui.update { it.copy(tab = tab, page = 1, orders = emptyList(), hasMore = true, loading = false) }
        load()
    }

    fun load() {
        val state = _ui.value
        if (state.loading) return
        _ui.update { it.copy(loading = true, refreshing = it.page == 1) }
        loadJob = viewModelScope.launch {
            // Tab 1 sends st 0; tabs 2 and 3 send st 1 with stm 0 or 1; other tabs send no filter.
            val tab = _ui.value.tab
            // 按 tab 映射查询参数
            val st = when (tab) {
                1 -> 0
                2, 3 -> 1
                else -> null
            }
            val stm = when (tab) {
                2 -> 0
                3 -> 1
                else -> null
            }
            runCatching {
                dataOrNull(
                    blindBoxApi.myOrders(_ui.value.page, 10, st, stm),
                )
            }.onSuccess { data ->
                if (!isActive) return@launch
                // A null payload acts as an empty page with total 0, which ends paging.
                val list = data?.records.orEmpty()
                val total = data?.total ?: 0
                // Page 1 replaces the list and later pages append; hasMore compares the loaded
                // count with total, e.g. 25 of 25 ends paging.
                _ui.update { s ->
                    val next = if (s.page == 1) list else s.orders + list
                    s.copy(
                        orders = next,
                        page = s.page + 1,
                        hasMore = next.size < total,
                        loading = false,
                        refreshing = false,
                        error = null,
                    )
                }
            }.onFailure { e ->
                if (!isActive) return@launch
                _ui.update { it.copy(loading = false, refreshing = false, error = e.message ?: "加载失败") }
            }
        }
    }

    fun refresh() {
        loadJob?.cancel()
        // Keeps current orders visible until page 1 replaces them.
        _ui.update { it.copy(page = 1, hasMore = true, loading = false) }
        load()
    }

    fun loadMore() {
        if (_ui.value.loading || !_ui.value.hasMore) return
        load()
    }

    /** 取消订单 */
    fun cancel(orderId: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            // Only code 200 reports true; thrown errors report false with their message.
            runCatching { blindBoxApi.cancel(orderId).code == 200 }
                .onSuccess { onResult(it, null) }
                .onFailure { onResult(false, it.message) }
        }
    }
}
