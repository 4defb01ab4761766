/*
 * Text-change callback that writes each new string into the detail state unchanged.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

internal class DetailUpdater(private val detail: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { detail.value = it }
}
