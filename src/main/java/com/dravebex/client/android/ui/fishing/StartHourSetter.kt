/*
 * Writes each hour it receives into the shared startHour state, replacing the previous value.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class StartHourSetter(private val startHour: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        startHour.value = value
    }
}
