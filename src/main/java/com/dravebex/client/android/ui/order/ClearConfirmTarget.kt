/*
 * Resets the shared order-confirmation target to null when invoked, as a reusable no-argument
 * callback.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.Order

internal class ClearConfirmTarget(
    private val confirmTarget: MutableState<Order?>,
) : () -> Unit {
    override fun invoke() {
        confirmTarget.value = null
    }
}
