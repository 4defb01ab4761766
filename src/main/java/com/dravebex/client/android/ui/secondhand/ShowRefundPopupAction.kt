/*
 * Opens the refund popup by calling viewModel.showRefundPopup(true) on every invocation.
 */
package com.dravebex.client.android.ui.secondhand

class ShowRefundPopupAction(private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showRefundPopup(true)
    }
}
