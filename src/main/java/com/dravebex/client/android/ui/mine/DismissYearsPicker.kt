/*
 * Hides the years picker without touching any selection state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

private class DismissYearsPicker(
    private val showYears: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showYears.value = false
    }
}
