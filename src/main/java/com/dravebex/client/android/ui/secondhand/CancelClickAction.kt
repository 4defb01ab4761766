/*
 * Turns a cancel tap into viewModel.cancel, and does nothing when orderId is null.
 */
package com.dravebex.client.android.ui.secondhand

class CancelClickAction(private val orderId: String?, private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        orderId?.let { viewModel.cancel(it) }
    }
}
