/*
 * Hides the logout dialog by setting its shared visibility flag to false.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class CancelLogoutDialog(
    private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLogoutDialog.value = false
    }
}
