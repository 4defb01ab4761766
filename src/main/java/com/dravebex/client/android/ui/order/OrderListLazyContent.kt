/*
 * Fills a lazy list with one card per order from the current UI state, plus a trailing spinner
 * item while more pages remain. Each card reports a confirm request by writing its order into the
 * shared confirmTarget state, and a tap navigates to that order's detail route.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Order

internal class OrderListLazyContent(
    private val ui: State<OrderListUi>,
    private val navController: NavHostController,
    private val confirmTarget: MutableState<Order?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each order's id is its item key, so ids must be unique within orders, because Compose
        // rejects duplicate keys. ui.value is read when this content runs, so the rows reflect the
        // state at that moment.
        scope.items(
            key = { order -> order.id },
            items = ui.value.orders,
            itemContent = { order ->
                val onConfirm: (Order) -> Unit = remember { { confirmTarget.value = it } }
                OrderCard(
                    o = order,
                    navController = navController,
                    onClick = { navController.navigate("order_detail?id=${order.id}") },
                    onConfirm = onConfirm
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        )
        // Footer shown while further pages remain
        if (ui.value.hasMore) {
            // This item is added after all order rows, so the spinner always sits at the end of
            // the list.
            scope.item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                }
            }
        }
    }
}
