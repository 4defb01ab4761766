/*
 * The report entry callback, which sets showReport only after the navigator's login check passes.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

/** 举报入口：登录校验通过后弹举报弹窗。 */
internal class ReportLoginAction(
    private val navController: NavHostController,
    private val showReport: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // When requireLogin returns false, the flag is left as it is, so an earlier true value is
        // not reset.
        if (navController.requireLogin()) showReport.value = true
    }
}
