/*
 * Dismiss handler that only clears the pending favorite, so no cancel request is sent.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.data.remote.api.Favorite

internal class FavoriteCancelClear(
    private val pending: MutableState<Favorite?>,
) : () -> Unit {
    override fun invoke() {
        pending.value = null
    }
}
