/*
 * When invoked, hides the report view by setting its shared state to false.
 */
package com.dravebex.client.android.ui.news

import androidx.compose.runtime.MutableState

internal class HideReportAction(private val showReport: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showReport.value = false }
}
