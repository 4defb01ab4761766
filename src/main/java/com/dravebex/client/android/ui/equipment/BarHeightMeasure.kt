/*
 * Returns a layout callback that writes the measured bar height, in pixels, into shared mutable
 * state.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal fun barHeightMeasure(barHeightPx: MutableState<Float>): (LayoutCoordinates) -> Unit =
    { coords ->
        barHeightPx.value = coords.size.height.toFloat()
    }
