/*
 * Resets the issue-report dialog when invoked, hiding it and emptying the typed description.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

class ClearIssueAction(
    private val issueDialog: MutableState<Boolean>,
    private val issueDesc: MutableState<String>,
) : () -> Unit {
    override operator fun invoke() {
        issueDialog.value = false
        issueDesc.value = ""
    }
}
