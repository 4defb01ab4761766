package com.dravebex.client.android.ui.blindbox

import com.dravebex.client.android.data.remote.api.BlindBoxOrder

/** 盲盒订单列表 UI 状态 */
data class BlindBoxOrderState(
    val orders: List<BlindBoxOrder> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val tab: Int = 0,
    val error: String? = null
)
