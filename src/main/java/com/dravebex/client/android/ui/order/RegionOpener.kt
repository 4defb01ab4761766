/*
 * Only sets showRegion to true; this class never sets it back to false.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState

internal class RegionOpener(private val showRegion: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showRegion.value = true
    }
}
