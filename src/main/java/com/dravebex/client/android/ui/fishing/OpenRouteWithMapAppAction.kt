/*
 * Callable bound to one fishing spot that calls openRouteWithMapApp with the spot's latitude,
 * longitude and spot_name.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import com.dravebex.client.android.data.remote.api.FishingSpot

class OpenRouteWithMapAppAction(
    private val context: Context,
    private val spot: FishingSpot,
) : () -> Unit {
    override fun invoke() {
        openRouteWithMapApp(context, spot.latitude, spot.longitude, spot.spot_name)
    }
}
