/*
 * Handles an area pick by writing the index to saDelegate and zeroing ssDelegate, so the street
 * selection restarts at its first entry.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class RegionPickerAreaSelected(
    private val saDelegate: MutableState<Int>,
    private val ssDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        saDelegate.value = value
        ssDelegate.value = 0
    }
}
