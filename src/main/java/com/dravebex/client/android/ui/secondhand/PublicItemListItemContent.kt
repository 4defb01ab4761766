/*
 * Builds the grid item content for an index: it reads items[index] and passes it to
 * SecondhandItemCard, whose action, a PublicItemDetailNavigation, navigates to that item's detail
 * route.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandItem

fun publicItemListItemContent(
    items: List<SecondhandItem>,
    navController: NavController
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    SecondhandItemCard(item, PublicItemDetailNavigation(navController, item))
}
