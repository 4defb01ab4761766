package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.Order

// Closes the confirm dialog, then confirms the order and refreshes the list when done
internal class ConfirmOrderClick(
    private val vm: OrderListViewModel,
    private val order: Order,
    private val confirmTarget: MutableState<Order?>,
) : () -> Unit {
    override fun invoke() {
        // Cleared before the request, so the dialog closes without waiting for it.
        confirmTarget.value = null
        vm.confirm(order.id) { vm.refresh() }
    }
}
