/*
 * Submits a phone change with the current new number and SMS code.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class ChangePhoneAction(
    private val vm: ProfileEditViewModel,
    private val newPhone: MutableState<String>,
    private val smsCode: MutableState<String>,
    private val showPhone: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The PhoneVisibilityListener passed here hides the phone dialog only if it is called with
        // true.
        vm.changePhone(
            newPhone.value,
            smsCode.value,
            PhoneVisibilityListener(showPhone),
        )
    }
}
