/*
 * Turns a pay tap into viewModel.pay, and does nothing when orderId is null.
 */
package com.dravebex.client.android.ui.secondhand

class PayClickAction(private val orderId: String?, private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        orderId?.let { viewModel.pay(it) }
    }
}
