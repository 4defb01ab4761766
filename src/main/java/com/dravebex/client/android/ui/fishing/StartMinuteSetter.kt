/*
 * Writes each minute it receives into the shared startMinute state, replacing the previous value.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class StartMinuteSetter(private val startMinute: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        startMinute.value = value
    }
}
