/*
 * A callback that sets the shared showMap state to true when invoked.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

class ShowMapAction(private val showMap: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showMap.value = true }
}
