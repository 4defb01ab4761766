/*
 * Function object that closes the report dialog by setting its shared flag to false.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState

class HideReportDialog(
    private val showReport: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showReport.value = false
    }
}
