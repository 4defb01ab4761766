/*
 * Stores the tapped marker as the selection, replacing any previous one; ClearMarker resets it to
 * null.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.ui.common.MapMarker

class MarkerClicked(private val selectedMarker: MutableState<MapMarker?>) : (MapMarker) -> Unit {
    override fun invoke(marker: MapMarker) {
        selectedMarker.value = marker
    }
}
