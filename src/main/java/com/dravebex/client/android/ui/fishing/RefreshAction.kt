/*
 * Triggers a refresh on the fishing list view model when invoked.
 */
package com.dravebex.client.android.ui.fishing

private class RefreshAction(private val vm: FishingListViewModel) : () -> Unit {
    override fun invoke() {
        vm.refresh()
    }
}
