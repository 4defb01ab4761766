/*
 * Loads a paged list of secondhand orders and runs order actions against SecondhandApi, publishing
 * everything through one StateFlow. The tab picks bought versus sold orders, and an optional
 * status filter narrows the list. Every tab or filter change, and every successful action except
 * payment, reloads from page 1. Responses from older loads are dropped by comparing a generation
 * counter.
 */
package com.dravebex.client.android.ui.secondhand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ReasonBody
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShipBody
import com.dravebex.client.android.data.remote.dataOrThrow
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SecondhandOrderListViewModel @Inject constructor(
    private val api: SecondhandApi,
    application: Application
) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(SecondhandOrderListState())
    val state: StateFlow<SecondhandOrderListState> = _state.asStateFlow()
    private val pageSize = 10
    private var currentPage = 1
    /**
     * Raised on every reset load. A request whose captured value no longer matches when it returns
     * discards its result, so a slow older tab or filter load cannot overwrite a newer list.
     */
    private var generation = 0

    init { loadOrders(reset = true) }

    fun switchTab(tab: String) {
        if (_state.value.tab == tab) return
        // A status of -1 means no filter, because order_status is sent only when the status is 0
        // or more.
        _state.update { it.copy(tab = tab, orders = emptyList(), isFinished = false, currentStatus = -1) }
        loadOrders(reset = true)
    }

    fun filterStatus(status: Int) {
        _state.update { it.copy(currentStatus = status, orders = emptyList(), isFinished = false) }
        loadOrders(reset = true)
    }

    fun loadOrders(reset: Boolean = false) = viewModelScope.launch {
        // The tab and status for this request come from this snapshot, taken before the loading
        // flag is set.
        val s = _state.value
        // Paging calls are skipped while a load runs or the list is finished. Reset calls always
        // proceed, even over a load still in flight.
        if (!reset && (s.isLoading || s.isFinished)) return@launch
        if (reset) { currentPage = 1; generation++ }
        val gen = generation
        _state.update { it.copy(isLoading = true, isRefreshing = reset) }
        try {
            val params = mutableMapOf("page_num" to currentPage.toString(), "page_size" to pageSize.toString())
            if (s.currentStatus >= 0) params["order_status"] = s.currentStatus.toString()
            val resp = if (s.tab == "bought") api.boughtOrders(params) else api.soldOrders(params)
            val data = resp.dataOrThrow()
            if (gen != generation) return@launch
            val items = data.records
            // The page advances only after a current-generation success, so a failed page is
            // requested again with the same number.
            currentPage++
            _state.update {
                // For example, with total_pages 3, loading page 3 moves currentPage to 4, which is
                // above 3, so the list is marked finished.
                it.copy(
                    orders = if (reset) items else it.orders + items,
                    isLoading = false,
                    isRefreshing = false,
                    // A short page or running past the last page means there is nothing more to load
                    isFinished = items.size < pageSize || currentPage > data.total_pages
                )
            }
        } catch (e: Exception) {
            // Failures from stale generations are ignored as well. On success the error field is
            // left unchanged.
            if (gen != generation) return@launch
            _state.update { it.copy(isLoading = false, isRefreshing = false, error = e.message) }
        }
    }

    fun payOrder(orderId: String) = viewModelScope.launch {
        // Payment clears the error on success but does not reload the list.
        try { api.payOrder(orderId); _state.update { it.copy(error = null) } } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }

    fun confirmOrder(orderId: String) = viewModelScope.launch {
        // Each of these actions reloads from page 1 only after the API call succeeds. On failure
        // the list stays unchanged and the message is stored in error.
        try { api.confirmOrder(orderId); loadOrders(reset = true) } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }

    fun cancelOrder(orderId: String) = viewModelScope.launch {
        try { api.cancelOrder(orderId, ReasonBody("买家取消")); loadOrders(reset = true) } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }

    fun applyRefund(orderId: String) = viewModelScope.launch {
        try { api.applyRefund(orderId, ReasonBody("买家申请退款")); loadOrders(reset = true) } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }

    fun shipOrder(orderId: String) = viewModelScope.launch {
        try { api.shipOrder(orderId, ShipBody("SF", "顺丰速运", "")); loadOrders(reset = true) } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }

    fun confirmRefund(orderId: String) = viewModelScope.launch {
        try { api.confirmRefund(orderId); loadOrders(reset = true) } catch (e: Exception) { _state.update { it.copy(error = e.message) } }
    }
}
