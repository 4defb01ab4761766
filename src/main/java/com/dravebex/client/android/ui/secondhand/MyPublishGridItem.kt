/*
 * Renders one published-item card by its index and wires the card's actions to navigation routes
 * and view model calls.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandItem

internal class MyPublishGridItem(
    private val items: List<SecondhandItem>,
    private val navController: NavController,
    private val viewModel: SecondhandListViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        MyPublishGridCard(
            item = item,
            onClick = { navController.navigate("secondhand_detail?id=${item.id}") },
            onEdit = { navController.navigate("secondhand_publish?editId=${item.id}") },
            onToggle = { viewModel.updateStatus(item.id, if (item.item_status == 1) 3 else 1) },
            onDelete = { viewModel.deleteItem(item.id) },
        )
    }
}
