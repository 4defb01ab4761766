/*
 * Loads one order into a single StateFlow of OrderDetailUi. When the order exists, it also loads
 * the order's shipments. For status 2 it also fetches each shipment's logistics track and a
 * configured hour threshold, and uses them to decide, per shipment, whether a logistics issue may
 * be reported. loadShipments only copies its fields onto the state that load has just replaced.
 * The action methods run in viewModelScope and report back through callbacks or the error field.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.LogisticsIssueBody
import com.dravebex.client.android.data.remote.api.LogisticsResult
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.data.remote.api.Shipment
import com.dravebex.client.android.data.remote.api.ShopApi
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OrderDetailViewModel @Inject constructor(
    private val api: ShopApi,
    private val commonApi: CommonApi,  // 取「发货后多久可上报异常」配置（默认 48 小时）
) : ViewModel() {
    private val _ui = MutableStateFlow(OrderDetailUi())
    val ui = _ui.asStateFlow()

    /**
     * Builds a fresh OrderDetailUi instead of copying, so every load, including the reload after
     * reportIssue, resets the expanded shipment, error and logistics fields to their defaults.
     */
    fun load(id: String) = viewModelScope.launch {
        runCatching { api.orderDetail(id).dataOrNull() }
            .onSuccess { o ->
                _ui.value = OrderDetailUi(false, o)
                // A null body still counts as success: the state then holds no order and no
                // shipments are fetched.
                if (o != null) loadShipments(id, o)   // 拉分包物流时间线
            }
            .onFailure { e -> _ui.value = OrderDetailUi(false, error = e.message) }
    }

    /** 拉该订单所有分包 + 逐个拉物流轨迹；并据此算出「可否上报异常」 */
    private suspend fun loadShipments(orderId: String, order: Order) {
        // A failed call and a null body both become an empty list, which ends here and leaves
        // shipments unset.
        val shipments = runCatching { api.shipments(orderId).dataOrNull() ?: emptyList() }.getOrDefault(emptyList())
        if (shipments.isEmpty()) return
        _ui.update { it.copy(shipments = shipments) }
        // For any other status, logisticsMap and canReport keep their defaults.
        if (order.status != 2) return  // 仅状态 2 时拉物流并计算可否上报
        // 配置「发货后 N 小时可上报异常」（默认 48）
        val abnormalHours = shipTimeoutHours()
        // Shipments whose logistics call fails or returns null are left out of the map, so
        // buildCanReport treats them as having no data.
        val logistics = shipments.mapNotNull { sp ->
            runCatching { api.shipmentLogistics(orderId, sp.id).dataOrNull() }.getOrNull()?.let { sp.id to it }
        }.toMap()
        val canReport = buildCanReport(shipments, logistics, order, abnormalHours)
        _ui.update { it.copy(logisticsMap = logistics, canReport = canReport) }
    }

    /** 从系统参数取「order.ship.timeout_hours」，默认 48 */
    private suspend fun shipTimeoutHours(): Int {
        val v = runCatching { commonApi.getSysParam("order.ship.timeout_hours").dataOrNull()?.param_value?.toIntOrNull() }
            .getOrNull()
        // Missing, non-numeric, zero or negative values fall back to 48.
        return if (v != null && v > 0) v else 48
    }

    /** 无物流数据 → 看 now-起始时间 是否超 N 小时；有 → 未签收即可上报；非状态 2 一律不可上报 */
    private fun buildCanReport(
        shipments: List<Shipment>,
        logistics: Map<String, LogisticsResult>,
        order: Order,
        hours: Int,
    ): Map<String, Boolean> {
        if (order.status != 2) return shipments.associate { it.id to false }
        return shipments.associate { sp ->
            val log = logistics[sp.id]
            // Data counts as present if the track list is non-empty or the state string is
            // non-blank.
            val hasValidData = log != null && ((log.data?.isNotEmpty() == true) || !log.state.isNullOrBlank())
            // 已签收（ischeck=1 / state=3）不允许上报
            val isChecked = log?.ischeck == "1" || log?.state == "3"
            val startTime = sp.create_time ?: order.shipTime  // 无分包创建时间时取订单发货时间
            val exceeded = isOverHours(startTime, hours)
            // Example with 48 hours: no data and shipped 50 hours ago gives true; data with state
            // "3" gives false; data not yet signed gives true whatever the elapsed time.
            sp.id to (if (!hasValidData) exceeded else !isChecked)
        }
    }

    /** now - 起始时间 是否超过 N 小时 */
    private fun isOverHours(startTime: String?, hours: Int): Boolean {
        // A missing or unparseable start time yields false, so a shipment with neither data nor a
        // time cannot report.
        val t = parseTime(startTime) ?: return false
        // Multiplying by a Long keeps the product from overflowing Int; 48 hours is 172,800,000
        // ms.
        return System.currentTimeMillis() - t > hours * 3_600_000L
    }

    private fun parseTime(s: String?): Long? {
        if (s.isNullOrBlank()) return null
        // Swapping 'T' for a space lets ISO-style values match the space-separated patterns.
        val norm = s.replace("T", " ")
        // Patterns are tried longest first; parse ignores trailing text such as fractions or zone
        // suffixes, and reads the time in the device's default time zone.
        for (p in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
            runCatching { SimpleDateFormat(p, Locale.getDefault()).parse(norm)?.time }.getOrNull()?.let { return it }
        }
        return null
    }

    /**
     * Selecting the expanded shipment again collapses it; any other id replaces it, so at most one
     * is open.
     */
    fun toggleShipment(id: String) =
        _ui.update { it.copy(expandedShipmentId = if (it.expandedShipmentId == id) null else id) }

    /** 上报物流异常 → 成功后自动刷新整页；done 回传 null 成功/错误信息 */
    fun reportIssue(id: String, desc: String, done: (String?) -> Unit) = viewModelScope.launch {
        // The same id is passed to load, so it serves as the order id; done(null) runs once the
        // reload is launched, not after it finishes.
        runCatching { api.reportLogisticsIssue(id, LogisticsIssueBody(desc)).dataOrNull() }
            .onSuccess { load(id); done(null) }
            .onFailure { done(it.message) }
    }

    fun cancel(id: String, done: () -> Unit) = viewModelScope.launch {
        // On failure done is not called; the error is shown through the UI state instead.
        runCatching { api.cancelOrder(id).dataOrNull() }.onSuccess { done() }
            .onFailure { e -> _ui.update { it.copy(error = e.message) } }
    }
    /**
     * As with cancel, done runs only on success.
     */
    fun confirm(id: String, done: () -> Unit) = viewModelScope.launch {
        runCatching { api.confirmReceive(id).dataOrNull() }.onSuccess { done() }
            .onFailure { e -> _ui.update { it.copy(error = e.message) } }
    }

    /** 删除订单 */
    fun delete(id: String, done: () -> Unit) = viewModelScope.launch {
        runCatching { api.deleteOrder(id).dataOrNull() }.onSuccess { done() }
            .onFailure { e -> _ui.update { it.copy(error = e.message) } }
    }
}
