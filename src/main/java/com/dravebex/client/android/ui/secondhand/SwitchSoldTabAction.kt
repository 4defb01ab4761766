/*
 * Click handler that switches the view model to the "sold" tab.
 */
package com.dravebex.client.android.ui.secondhand

private class SwitchSoldTabAction(
    private val viewModel: SecondhandOrderListViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.switchTab("sold")
}
