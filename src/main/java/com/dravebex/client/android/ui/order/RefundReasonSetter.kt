/*
 * Writes each new reason text into the shared mutable state so its readers recompose.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

// 更新退款原因输入
private class RefundReasonSetter(private val reason: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        reason.value = it
    }
}
