/*
 * Wraps source so collectors receive only pairs where total > 0 and lastVisible >= total - 4; with
 * total 20, index 16 passes and 15 is dropped.
 */
package com.dravebex.client.android.ui.secondhand

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PublicItemListFilteredFlow(
    private val source: Flow<Pair<Int, Int>>
) : Flow<Pair<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
        source.collect(PublicItemListFilter<Pair<Int, Int>>(collector))
    }
}
