/*
 * Requests an SMS code for the number currently held in newPhone.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class SendSmsCodeAction(
    private val vm: ProfileEditViewModel,
    private val newPhone: MutableState<String>,
    private val countdown: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // CountdownReset wraps the countdown state and is handed to the view model as its
        // callback.
        vm.sendSmsCode(
            newPhone.value,
            CountdownReset(countdown),
        )
    }
}
