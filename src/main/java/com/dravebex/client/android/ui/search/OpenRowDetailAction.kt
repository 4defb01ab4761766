/*
 * Row click handler that navigates to the detail route of the tab selected at click time, with the
 * item id appended. For example, SHOP with id 7 gives shop_detail?id=7.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal class OpenRowDetailAction(private val navController: NavHostController, private val item: SearchResultItem, private val uiDelegate: State<SearchUiState>) : () -> Unit {
    override fun invoke() {
        navController.navigate("${uiDelegate.value.tab.route}?id=${item.id}")
    }
}
