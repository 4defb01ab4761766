/*
 * Writes each minute it receives into the shared endMinute state, replacing the previous value.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class EndMinuteSetter(private val endMinute: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        endMinute.value = value
    }
}
