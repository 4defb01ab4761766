package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Loads the next page once the last visible index comes within 3 items of the list end.
private class ReviewNearEndCollector(
    private val vm: MyReviewsViewModel,
    private val ui: State<MyReviewsUi>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For 10 items, indexes 7 to 9 call load; lists of two or fewer always do.
        if (value >= ui.value.list.size - 3) {
            vm.load()
        }
    }
}
