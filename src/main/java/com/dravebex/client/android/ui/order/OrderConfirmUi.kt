/*
 * Holds the order confirmation screen state, which starts loading with no items, a zero total and
 * an empty remark.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.AddressLite

data class OrderConfirmUi(
    val loading: Boolean = true,
    val error: String? = null,
    val items: List<ConfirmItem> = emptyList(),
    val totalAmount: Double = 0.0,
    val address: AddressLite? = null,
    val remark: String = "",
    val submitting: Boolean = false,
    val createdOrderId: String? = null
)
