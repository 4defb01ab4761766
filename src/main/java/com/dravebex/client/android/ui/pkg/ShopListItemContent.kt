/*
 * Renders one shop row by index and wires its click to open that shop's detail page.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class ShopListItemContent(
  private val ui: State<ShopListState>,
  private val navController: NavHostController
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    idx: Int
  ) {
    // The row and its click action both read shops[idx] from the same state, so idx must be in
    // range.
    ShopListItem(ui.value.shops[idx], OpenShopDetailAction(navController, idx, ui))
  }
}
