/*
 * Stores each edit of the nickname text into the nick state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class NickChangeListener(private val nick: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        nick.value = it
    }
}
