/*
 * Hides the time picker by setting the shared showTimePicker flag to false.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class TimePickerDismiss(private val showTimePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showTimePicker.value = false
    }
}
