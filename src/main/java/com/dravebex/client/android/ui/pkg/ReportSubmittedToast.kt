/*
 * Zero-argument callback that shows a short toast, using the given context, confirming a report
 * was submitted.
 */
package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.widget.Toast

/** 赛事详情举报：提交成功提示 */
class ReportSubmittedToast internal constructor(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "举报已提交", Toast.LENGTH_SHORT).show()
    }
}
