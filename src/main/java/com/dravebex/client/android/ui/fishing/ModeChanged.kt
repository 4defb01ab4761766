/*
 * Writes each selected mode string, unchanged, into the shared mode state.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

private class ModeChanged(private val mode: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        mode.value = it
    }
}
