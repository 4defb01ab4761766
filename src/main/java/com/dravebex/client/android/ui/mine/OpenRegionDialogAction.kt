package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

/**
 * Opens the region dialog by setting its shared visibility flag to true.
 */
internal class OpenRegionDialogAction(private val showRegion: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showRegion.value = true
    }
}
