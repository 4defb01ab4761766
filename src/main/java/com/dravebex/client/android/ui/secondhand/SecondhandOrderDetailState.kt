/*
 * Immutable screen state for a secondhand order detail view, bundling the loaded order, role flag,
 * popup visibility, shipping and refund form inputs, and a one-off message.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandOrder

/**
 * Defaults describe an idle screen with no order loaded, both popups hidden and every form field
 * blank.
 */
data class SecondhandOrderDetailState(
    val order: SecondhandOrder? = null,
    val isLoading: Boolean = false,
    val isSeller: Boolean = false,
    val showShipPopup: Boolean = false,
    val showRefundPopup: Boolean = false,
    val carrierCode: String = "",
    val carrierName: String = "",
    val trackingNo: String = "",
    val refundReason: String = "",
    val isSubmitting: Boolean = false,
    val snackbarMessage: String? = null
)
