/*
 * Drives the paged order list filtered by status. Screens observe ui, and setStatus, refresh and
 * loadMore all go through load, which requests ten orders per page from ShopApi. Page 1 replaces
 * the list and later pages append to it, with loadJob cancelling any earlier request. confirm runs
 * done when the call does not throw, and otherwise stores the message as the error.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderListViewModel @Inject constructor(
    private val api: ShopApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(OrderListUi())
    val ui: StateFlow<OrderListUi> = _ui.asStateFlow()

    private var loadJob: Job? = null

    fun setStatus(s: Int?) {
        if (_ui.value.status == s) return
        // The whole state is reset except the new filter, so orders from the old filter are
        // cleared before page 1 is loaded.
        _ui.value = OrderListUi(status = s)
        load(1)
    }

    fun refresh(): Job = load(1)

    fun loadMore() {
        // While a load is running, or when no pages remain, repeated scroll triggers request
        // nothing.
        if (!_ui.value.hasMore || _ui.value.loading) return
        load(_ui.value.page + 1)
    }

    fun confirm(id: String, done: () -> Unit): Job = viewModelScope.launch {
        runCatching { api.confirmReceive(id).dataOrNull() }.onSuccess { done() }
            .onFailure { e ->
                if (e is CancellationException) throw e
                _ui.update { it.copy(error = e.message) }
            }
    }

    private fun load(page: Int): Job = viewModelScope.launch {
        _ui.update { it.copy(loading = true) }
        val q = buildMap {
            put("page_num", page.toString())
            put("page_size", "10")
            // Status is read when the request is sent, and leaving it out fetches all orders.
            _ui.value.status?.let { put("status", it.toString()) }
        }
        runCatching { api.orders(q).dataOrNull() }
            .onSuccess { pr ->
                _ui.update {
                    it.copy(
                        loading = false,
                        error = null,
                        orders = if (page == 1) (pr?.records ?: emptyList()) else it.orders + (pr?.records ?: emptyList()),
                        page = page,
                        hasMore = (pr?.total_pages ?: 1) > page,
                    )
                }
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
                _ui.update { it.copy(loading = false, error = e.message) }
            }
    }.also { loadJob?.cancel(); loadJob = it } // a new load cancels the one before it
}
