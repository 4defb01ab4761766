/*
 * Handles a city pick by writing the index to scDelegate and setting saDelegate back to 0.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class RegionFilterPickerCitySelected(
    private val scDelegate: MutableState<Int>,
    private val saDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        scDelegate.value = value
        // Without this reset, the old area index could point past the end of a shorter new area
        // list.
        saDelegate.value = 0
    }
}
