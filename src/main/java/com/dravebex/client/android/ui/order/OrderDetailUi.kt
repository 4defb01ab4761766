/*
 * Immutable state for an order detail screen: it starts loading with no order, and holds a list of
 * shipments, string-keyed logistics and report-flag maps, and at most one expanded shipment id.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.LogisticsResult
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.data.remote.api.Shipment

data class OrderDetailUi(
    val loading: Boolean = true,
    val order: Order? = null,
    val error: String? = null,
    val shipments: List<Shipment> = emptyList(),
    val logisticsMap: Map<String, LogisticsResult> = emptyMap(),
    val canReport: Map<String, Boolean> = emptyMap(),
    val expandedShipmentId: String? = null,
)
