/*
 * Text-change callback that stores each input string directly in the name state.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

internal class NameUpdater(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { name.value = it }
}
