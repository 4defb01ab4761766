package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

/**
 * Opens the phone dialog by setting its shared visibility flag to true.
 */
internal class OpenPhoneDialogAction(private val showPhone: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPhone.value = true
    }
}
