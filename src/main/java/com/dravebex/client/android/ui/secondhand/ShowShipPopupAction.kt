/*
 * Opens the ship popup by calling viewModel.showShipPopup(true) on every invocation.
 */
package com.dravebex.client.android.ui.secondhand

class ShowShipPopupAction(private val viewModel: SecondhandOrderDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showShipPopup(true)
    }
}
