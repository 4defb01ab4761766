package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.FlowCollector

class PublicItemListFilter<T>(private val collector: FlowCollector<Pair<Int, Int>>) :
    FlowCollector<Pair<Int, Int>> {
    /**
     * Example: with total 20, lastVisible 16 to 19 passes; total 0 never passes.
     */
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisible, total) = value
        // Pass on only when the last visible item is within 4 of the end of the list
        if (total > 0 && lastVisible >= total - 4) {
            collector.emit(value)
        }
    }
}
