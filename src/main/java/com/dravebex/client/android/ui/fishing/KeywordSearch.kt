/*
 * Re-applies the keyword held in the UI state to the view model, reading the state at call time
 * rather than construction time.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.State

class KeywordSearch(
    private val vm: FishingListViewModel,
    private val state: State<FishingListUiState>,
) : () -> Unit {
    override fun invoke() {
        vm.setKeyword(state.value.keyword)
    }
}
