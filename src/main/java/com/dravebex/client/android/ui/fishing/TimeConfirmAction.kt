/*
 * Confirms the picked range: it copies the four time states into businessHours through
 * TimeRangeUpdater, then closes the picker.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class TimeConfirmAction(
    private val timeInvalid: Boolean,
    private val viewModel: FishingPublishViewModel,
    private val startHour: MutableState<Int>,
    private val startMinute: MutableState<Int>,
    private val endHour: MutableState<Int>,
    private val endMinute: MutableState<Int>,
    private val showTimePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // timeInvalid is fixed when the action is built, so if it was true, confirming changes
        // nothing and the picker stays open.
        if (timeInvalid) return
        viewModel.updateField(TimeRangeUpdater(startHour, startMinute, endHour, endMinute))
        showTimePicker.value = false
    }
}
