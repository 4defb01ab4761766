/*
 * Forwards each keyword edit straight to the list view model's setKeyword.
 */
package com.dravebex.client.android.ui.fishing

class KeywordChanged(private val vm: FishingListViewModel) : (String) -> Unit {
    override fun invoke(it: String) = vm.setKeyword(it)
}
