/*
 * Acts as a (String, String) callback that fills in the QR title and URL state and then turns on
 * the QR display flag.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class AboutShowQr8(private val qrTitle: MutableState<String>, private val qrUrl: MutableState<String>, private val showQr: MutableState<Boolean>) : (String, String) -> Unit {
    override fun invoke(t: String, u: String) {
        qrTitle.value = t
        qrUrl.value = u
        showQr.value = true
    }
}
