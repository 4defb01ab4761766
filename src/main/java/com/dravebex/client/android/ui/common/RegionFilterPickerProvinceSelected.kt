/*
 * Handles a province pick in the three-level filter picker. It writes the index to spDelegate,
 * then zeroes scDelegate and saDelegate, so the lower levels start again at their first entry.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

// 选中省份后，市、区回到第一项
internal class RegionFilterPickerProvinceSelected(
    private val spDelegate: MutableState<Int>,
    private val scDelegate: MutableState<Int>,
    private val saDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        spDelegate.value = value
        scDelegate.value = 0
        saDelegate.value = 0
    }
}
