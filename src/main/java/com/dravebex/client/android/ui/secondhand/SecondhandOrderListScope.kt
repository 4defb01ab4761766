/*
 * Turns order list state into lazy list content: each order becomes a card, and one footer item is
 * always added after the cards. Tapping a card opens the detail route for that order's id, and
 * card actions go to handleOrderAction with the view model. State is read through the State holder
 * inside the item lambdas.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.navigation.NavController

/** LazyColumn content: one card per order, followed by the load-more footer. */
internal class SecondhandOrderListScope(
    private val stateDelegate: State<SecondhandOrderListState>,
    private val navController: NavController,
    private val viewModel: SecondhandOrderListViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No key is passed, so cards are tracked by position. The tab is re-read whenever a card
        // recomposes.
        scope.items(stateDelegate.value.orders) { order ->
            OrderListCard(
                order = order,
                tab = stateDelegate.value.tab,
                onClick = { navController.navigate("secondhand_order_detail?id=${order.id}") },
                onAction = { action -> handleOrderAction(action, order.id, viewModel) },
            )
        }
        scope.item {
            // The spinner shows only for load-more, never during refresh: isLoading true with
            // isRefreshing true gives false. The end marker needs at least one order.
            ShLoadMoreFooter(
                loading = stateDelegate.value.isLoading && !stateDelegate.value.isRefreshing,
                finished = stateDelegate.value.isFinished && stateDelegate.value.orders.isNotEmpty(),
            )
        }
    }
}
