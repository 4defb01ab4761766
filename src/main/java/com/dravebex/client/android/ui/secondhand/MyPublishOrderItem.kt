/*
 * Renders one order card by its index, shown from the seller's side, and opens the order detail
 * route on click.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandOrder

internal class MyPublishOrderItem(
    private val items: List<SecondhandOrder>,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val order = items[index]
        OrderCard(
            order = order,
            isSeller = true,
            onClick = { navController.navigate("secondhand_order_detail?id=${order.id}") },
        )
    }
}
