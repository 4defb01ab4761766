/*
 * Loads a refund and its related order into a single UI state, and submits refund applications.
 * load fetches the refund first, then the order using the refund's orderId. Only a missing or
 * failed refund turns the state into an error; a failed order lookup just leaves the order null. A
 * failed applyRefund also replaces the whole state with an error-only snapshot through fail.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.MyRefund
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.data.remote.api.RefundBody
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RefundDetailViewModel @Inject constructor(
    private val api: UserApi,
    private val shopApi: ShopApi,
) : ViewModel() {
    private val _ui = MutableStateFlow(RefundDetailUi())
    val ui: StateFlow<RefundDetailUi> = _ui.asStateFlow()

    fun load(id: String): Job = viewModelScope.launch {
        runCatching {
            // A null payload is turned into an exception so that the outer runCatching routes it
            // to onFailure with this message.
            val refund: MyRefund = api.refundDetail(id).dataOrNull() ?: error("退款单不存在")
            // 订单加载失败不影响退款详情的展示
            val order: Order? = runCatching { shopApi.orderDetail(refund.orderId).dataOrNull() }.getOrNull()
            refund to order
        }.onSuccess { (refund, order) ->
            _ui.value = RefundDetailUi(loading = false, refund = refund, order = order)
        }.onFailure { e ->
            _ui.value = RefundDetailUi(loading = false, error = e.message ?: "加载失败")
        }
    }

    /**
     * This replaces the entire state, so any refund and order already shown are dropped.
     */
    fun fail(msg: String) { _ui.value = RefundDetailUi(loading = false, error = msg) }

    /** 申请退款，成功后回调 done；失败时显示错误信息 */
    fun applyRefund(orderId: String, reason: String, done: () -> Unit): Job = viewModelScope.launch {
        runCatching {
            // A null payload counts as failure, so done runs only when the API returns data.
            api.applyRefund(orderId, RefundBody(reason)).dataOrNull() ?: error("申请退款失败")
        }.onSuccess { done() }
            .onFailure { e -> fail(e.message ?: "申请退款失败") }
    }
}
