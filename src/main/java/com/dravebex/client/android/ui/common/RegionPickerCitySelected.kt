/*
 * Handles a city pick by writing the index to scDelegate and zeroing saDelegate and ssDelegate, so
 * every level below the city starts again from its first entry.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class RegionPickerCitySelected(
    private val scDelegate: MutableState<Int>,
    private val saDelegate: MutableState<Int>,
    private val ssDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        scDelegate.value = value
        saDelegate.value = 0
        ssDelegate.value = 0
    }
}
