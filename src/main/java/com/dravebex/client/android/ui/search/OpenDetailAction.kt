/*
 * Card click handler that navigates to the detail route of the tab selected at click time, with
 * the item id as a query parameter. For example, HYDROLOGY with id 42 gives
 * hydrology_station_detail?id=42.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class OpenDetailAction(private val navController: NavHostController, private val item: SearchResultItem, private val uiDelegate: State<SearchUiState>) : () -> Unit {
    override fun invoke() {
        navController.navigate("${uiDelegate.value.tab.route}?id=${item.id}")
    }
}
