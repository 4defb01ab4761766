/*
 * Draws the order at index as a buyer-side OrderCard with isSeller set to false, and clicking it
 * opens that order's detail screen through MyBoughtListOrderClick; index must lie within items.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.dravebex.client.android.data.remote.api.SecondhandOrder

@Composable
fun LazyItemScope.MyBoughtListItem(
    items: List<SecondhandOrder>,
    index: Int,
    navController: NavController,
) {
    val order = items[index]
    OrderCard(
        order = order,
        isSeller = false,
        onClick = MyBoughtListOrderClick(navController, order),
    )
}
