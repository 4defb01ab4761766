/*
 * Passes each chosen sort mode straight to the view model's setSort.
 */
package com.dravebex.client.android.ui.fishing

class SortChanged(private val vm: FishingListViewModel) : (SortMode) -> Unit {
    override fun invoke(it: SortMode) = vm.setSort(it)
}
