package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

/** 未申报时打开异常申报对话框 */
fun ShowIssueDialogAction(reported: Boolean, issueDialog: MutableState<Boolean>) = {
    if (!reported) issueDialog.value = true
}
