/*
 * Resets the report dialog by setting its visibility flag to false and replacing the dialog state
 * with a default ReportDialogState, which discards whatever the previous report held.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.ui.common.ReportDialogState

private class ClearReportState(
    private val showReport: MutableState<Boolean>,
    private val reportState: MutableState<ReportDialogState>,
) : () -> Unit {
    override fun invoke() {
        showReport.value = false
        reportState.value = ReportDialogState()
    }
}
