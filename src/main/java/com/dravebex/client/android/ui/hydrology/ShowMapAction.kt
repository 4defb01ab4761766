/*
 * Sets the shared showMap state to true, so any composable reading it recomposes.
 */
package com.dravebex.client.android.ui.hydrology

import androidx.compose.runtime.MutableState

/** 显示地图 */
private class ShowMapAction(private val showMap: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMap.value = true
    }
}
