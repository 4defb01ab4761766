/*
 * Passes the chosen sort type string, unchanged, to the view model's selectSortType.
 */
package com.dravebex.client.android.ui.mall

internal class SortTypeSelected(
    private val viewModel: MallViewModel,
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        viewModel.selectSortType(it)
    }
}
