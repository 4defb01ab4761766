/*
 * Immutable state for the paged order list: accumulated orders, the last page loaded, whether more
 * pages remain, and an optional status filter.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.Order

data class OrderListUi(
    val loading: Boolean = false,
    val orders: List<Order> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val status: Int? = null, // null = 全部
    val error: String? = null,
)
