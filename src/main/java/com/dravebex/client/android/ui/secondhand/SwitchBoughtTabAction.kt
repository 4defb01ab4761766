/*
 * Click handler that switches the view model to the "bought" tab.
 */
package com.dravebex.client.android.ui.secondhand

private class SwitchBoughtTabAction(
    private val viewModel: SecondhandOrderListViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.switchTab("bought")
}
