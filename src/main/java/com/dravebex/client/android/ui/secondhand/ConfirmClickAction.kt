/*
 * Turns a confirm tap into viewModel.confirm, and does nothing when orderId is null.
 */
package com.dravebex.client.android.ui.secondhand

class ConfirmClickAction(private val orderId: String?, private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        orderId?.let { viewModel.confirm(it) }
    }
}
