/*
 * Shows the time picker by setting the shared showTimePicker flag to true.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class TimePickerShow(private val showTimePicker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showTimePicker.value = true
    }
}
