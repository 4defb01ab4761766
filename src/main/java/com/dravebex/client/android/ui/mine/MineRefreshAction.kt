/*
 * Callback object that forwards each invocation to the view model's refresh method.
 */
package com.dravebex.client.android.ui.mine

internal class MineRefreshAction(private val viewModel: MineViewModel) : () -> Unit {
    override fun invoke() = viewModel.refresh()
}
