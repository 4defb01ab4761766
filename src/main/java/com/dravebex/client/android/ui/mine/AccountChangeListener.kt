/*
 * Updates the account field as the user types and clears its message.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class AccountChangeListener(
    private val account: MutableState<String>,
    private val accountMsg: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        account.value = it
        // Clears stale validation feedback from an earlier check.
        accountMsg.value = null
    }
}
