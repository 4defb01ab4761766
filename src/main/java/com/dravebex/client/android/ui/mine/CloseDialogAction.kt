/*
 * Hides the phone dialog by setting its visibility state to false.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class CloseDialogAction(private val showPhone: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPhone.value = false
    }
}
