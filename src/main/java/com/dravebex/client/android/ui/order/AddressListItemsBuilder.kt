/*
 * Fills a LazyColumn with one row per address from the current list UI state, and puts an 8dp gap
 * after each row. The edit action navigates to address_edit with the address id. The delete and
 * set-default actions call the view model and pass load as the completion callback, so the list is
 * fetched again afterwards.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class AddressListItemsBuilder(
    private val ui: State<AddressListUi>,
    private val navController: NavHostController,
    private val vm: AddressListViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The list is read once and captured, so the indices handed to the item lambda always
        // refer to the same snapshot that gave the item count.
        val list = ui.value.list
        lazyColumn.items(
            list.size,
            key = null,
            contentType = { null }
        ) { idx ->
            val a = list[idx]
            // Edit, delete and set-default actions; the list reloads after delete or set-default
            AddressRow(
                a,
                { navController.navigate("address_edit?id=${a.id}") },
                { vm.delete(a.id) { vm.load() } },
                { vm.setDefault(a.id) { vm.load() } }
            )
            // A Spacer is added after every row, including the last one.
            Spacer(Modifier.height(8.dp))
        }
    }
}
