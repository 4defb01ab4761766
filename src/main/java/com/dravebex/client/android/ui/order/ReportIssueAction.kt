/*
 * Submits the issue description for an order and closes and clears the dialog once the report
 * callback runs.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

class ReportIssueAction(
    private val vm: OrderDetailViewModel,
    private val oid: String,
    private val issueDesc: MutableState<String>,
    private val issueDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // A blank or whitespace-only description sends nothing and leaves the dialog open.
        if (issueDesc.value.isBlank()) return
        // The text is sent trimmed, and the dialog is reset only inside the callback passed to
        // reportIssue.
        vm.reportIssue(oid, issueDesc.value.trim()) {
            issueDialog.value = false
            issueDesc.value = ""
        }
    }
}
