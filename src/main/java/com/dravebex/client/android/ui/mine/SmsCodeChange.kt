/*
 * Text-change callback that stores each new value in the shared SMS code state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

private class SmsCodeChange(private val smsCode: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        smsCode.value = value
    }
}
