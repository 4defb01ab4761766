/*
 * Selector that uses a fishing spot's id as its key string.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishingSpot

internal object SpotIdSelector : (FishingSpot) -> String {
    override fun invoke(spot: FishingSpot): String = spot.id
}
