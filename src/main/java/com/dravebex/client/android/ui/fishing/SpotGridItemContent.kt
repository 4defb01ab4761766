/*
 * Draws one grid cell. It casts items[index] to FishingSpot and shows it as a SpotCard whose open
 * action passes that spot's id to onOpen; an item that is not a FishingSpot throws.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.dravebex.client.android.data.remote.api.FishingSpot

internal class SpotGridItemContent(
    private val items: List<Any?>,
    private val onOpen: (String) -> Unit
) {
    @Composable
    fun Content(scope: LazyGridItemScope, index: Int) {
        val spot = items[index] as FishingSpot
        SpotCard(spot, SpotOpenAction(onOpen, spot))
    }
}
