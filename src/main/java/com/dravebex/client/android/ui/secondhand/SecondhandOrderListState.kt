/*
 * Holds immutable screen state for a list of secondhand orders and its tab and status filter.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandOrder

/**
 * Every field is val, so updates go through copy; defaults give the "bought" tab, currentStatus
 * -1, no orders and no error.
 */
data class SecondhandOrderListState(
    val orders: List<SecondhandOrder> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false,
    val tab: String = "bought",
    val currentStatus: Int = -1,
    val error: String? = null,
)
