/*
 * Immutable screen state for the refund list, holding the loading flag, fetched refunds and error
 * message.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.MyRefund

data class RefundListUi(
    val loading: Boolean = true,
    val list: List<MyRefund> = emptyList(),
    val error: String? = null,
)
