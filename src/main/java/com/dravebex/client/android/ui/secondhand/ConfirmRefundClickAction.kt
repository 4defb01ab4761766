/*
 * Turns a refund-confirm tap into viewModel.confirmRefund, skipped when orderId is null.
 */
package com.dravebex.client.android.ui.secondhand

class ConfirmRefundClickAction(private val orderId: String?, private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        orderId?.let { viewModel.confirmRefund(it) }
    }
}
