/*
 * Checks the account through checkAccount once the account field loses focus, passing it the
 * message, ok flag and original value states.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class AccountFocusListener(
    private val account: MutableState<String>,
    private val vm: ProfileEditViewModel,
    private val accountMsg: MutableState<String?>,
    private val accountOk: MutableState<Boolean>,
    private val originalAccount: MutableState<String>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Gaining focus returns early, so only losing focus validates.
        if (it.isFocused) {
            return
        }
        // Blank or whitespace-only input is skipped.
        if (account.value.isNotBlank()) {
            checkAccount(vm, account, accountMsg, accountOk, originalAccount)
        }
    }
}
