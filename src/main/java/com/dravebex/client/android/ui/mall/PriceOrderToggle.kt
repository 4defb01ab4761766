/*
 * Callable wrapper that asks the view model to flip the price ordering.
 */
package com.dravebex.client.android.ui.mall

internal class PriceOrderToggle(
    private val viewModel: MallViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.togglePriceOrder()
    }
}
