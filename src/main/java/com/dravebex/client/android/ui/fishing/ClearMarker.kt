/*
 * Clears the shared selected-marker state when invoked, so readers of that state see no marker
 * selected.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.ui.common.MapMarker

class ClearMarker(private val selectedMarker: MutableState<MapMarker?>) : () -> Unit {
    override fun invoke() {
        selectedMarker.value = null
    }
}
