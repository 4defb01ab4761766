/*
 * Handles a street pick by storing the index in ssDelegate; as the deepest level it resets nothing
 * else.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState

internal class RegionPickerStreetSelected(
    private val ssDelegate: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        ssDelegate.value = value
    }
}
