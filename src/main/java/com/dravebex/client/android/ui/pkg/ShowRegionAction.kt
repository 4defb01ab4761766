/*
 * Sets the shared Compose state flag to true, so composables that read it recompose.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableState

class ShowRegionAction(private val showRegion: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showRegion.value = true
    }
}
