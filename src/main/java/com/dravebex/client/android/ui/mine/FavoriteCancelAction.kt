/*
 * Confirm handler for a cancellation: takes the pending favorite, clears the pending state, then
 * asks the view model to cancel it.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.data.remote.api.Favorite

internal class FavoriteCancelAction(
    private val vm: FavoritesViewModel,
    private val pending: MutableState<Favorite?>,
) : () -> Unit {
    override fun invoke() {
        // A favorite must be pending here, or this throws.
        val f = pending.value!!
        pending.value = null
        vm.cancel(f, FavoriteCancelCallback)
    }
}
