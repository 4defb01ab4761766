/*
 * Hands each string the flow emits to vm.startSearch, finishing it before the next emission is
 * taken.
 */
package com.dravebex.client.android.ui.search

import kotlinx.coroutines.flow.FlowCollector

internal class SearchQueryCollector(private val vm: SearchViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        vm.startSearch(value)
    }
}
