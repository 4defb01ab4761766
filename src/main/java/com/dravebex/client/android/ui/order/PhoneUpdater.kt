/*
 * Text-change callback that stores input in the phone state with no filtering or validation.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

internal class PhoneUpdater(private val phone: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { phone.value = it }
}
