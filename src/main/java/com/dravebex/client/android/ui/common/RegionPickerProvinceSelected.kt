/*
 * Handles a province pick in the four-level picker. It stores the index in spDelegate and zeroes
 * scDelegate, saDelegate and ssDelegate, the same reset-to-first-entry behaviour the city and area
 * handlers use for their lower levels.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

// 选中省份后，市、区、街道回到第一项
internal class RegionPickerProvinceSelected(
    private val spDelegate: MutableState<Int>,
    private val scDelegate: MutableState<Int>,
    private val saDelegate: MutableState<Int>,
    private val ssDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        spDelegate.value = value
        scDelegate.value = 0
        saDelegate.value = 0
        ssDelegate.value = 0
    }
}
