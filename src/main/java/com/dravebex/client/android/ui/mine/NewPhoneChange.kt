/*
 * Text-change callback that writes each new value straight into the shared phone state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

private class NewPhoneChange(private val newPhone: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        newPhone.value = value
    }
}
