/*
 * Builds the shop list's lazy rows: one row per shop, each drawn by one shared
 * ShopListItemContent, plus an optional loading footer.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class ShopListContent(
  private val ui: State<ShopListState>,
  private val navController: NavHostController
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    val itemContent = ShopListItemContent(ui, navController)
    scope.items(count = ui.value.shops.size) { idx -> itemContent(this, idx) }
    // The footer appears only while loading with at least one shop shown, so an empty first load
    // adds no footer here.
    if (ui.value.loading) {
      if (ui.value.shops.isNotEmpty()) {
        scope.item(content = ShopListFooter.loadingMore)
      }
    }
  }
}
