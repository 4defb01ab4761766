/*
 * Commits the year currently highlighted in the picker as the fishing years, then hides the
 * picker.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class ConfirmYearsPick(
    private val selYearsDelegate: MutableIntState,
    private val fishingYearsDelegate: MutableIntState,
    private val showYears: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fishingYearsDelegate.intValue = selYearsDelegate.intValue
        // Only visibility changes here; the highlighted selection keeps its value.
        showYears.value = false
    }
}
