/*
 * Builds a form update that writes businessHours from four shared time states. The states are read
 * only when the update is applied, so it uses the latest picks.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

internal class TimeRangeUpdater(
    private val startHour: MutableState<Int>,
    private val startMinute: MutableState<Int>,
    private val endHour: MutableState<Int>,
    private val endMinute: MutableState<Int>
) : (PublishFormState) -> PublishFormState {
    /**
     * Each number is padded with zeros to two digits, so 8, 0, 17, 30 gives "08:00至17:30".
     */
    override fun invoke(form: PublishFormState) = form.copy(
        businessHours = String.format(
            "%02d:%02d至%02d:%02d",
            startHour.value,
            startMinute.value,
            endHour.value,
            endMinute.value
        )
    )
}
