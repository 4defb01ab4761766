/*
 * Takes the measured layout's height, converts it from Int to Float pixels, and hands it to
 * setBarHeightPx along with the shared barHeightPx state.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class BarHeightMeasure(private val barHeightPx: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        setBarHeightPx(barHeightPx, it.size.height.toFloat())
    }
}
