/*
 * Hides the phone dialog when called with true; false leaves visibility unchanged.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class PhoneVisibilityListener(private val showPhone: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) showPhone.value = false
    }
}
