/*
 * Holds one immutable snapshot of the refund detail screen, where the defaults mean it is still
 * loading and has nothing to show.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.MyRefund
import com.dravebex.client.android.data.remote.api.Order

data class RefundDetailUi(
    val loading: Boolean = true,
    val refund: MyRefund? = null,
    val order: Order? = null,
    val error: String? = null,
)
