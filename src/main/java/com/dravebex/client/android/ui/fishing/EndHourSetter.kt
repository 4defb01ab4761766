/*
 * Writes each hour it receives into the shared endHour state, replacing the previous value.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class EndHourSetter(private val endHour: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        endHour.value = value
    }
}
