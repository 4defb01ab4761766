/*
 * Handles an area pick in the filter picker by storing the index in saDelegate and resetting
 * nothing else.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class RegionFilterPickerAreaSelected(
    private val saDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        saDelegate.value = value
    }
}
