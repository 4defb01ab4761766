/*
 * Click action bound to one spot that calls onOpen with that spot's id each time it runs.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishingSpot

internal class SpotOpenAction(
    private val onOpen: (String) -> Unit,
    private val spot: FishingSpot
) : () -> Unit {
    override fun invoke() {
        onOpen(spot.id)
    }
}
