/*
 * Click handler that calls the view model's filterStatus with its stored integer.
 */
package com.dravebex.client.android.ui.secondhand

private class FilterStatusAction(
    private val viewModel: SecondhandOrderListViewModel,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.filterStatus(value)
    }
}
