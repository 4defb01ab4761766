/*
 * Navigates to the shop detail route with the id of the shop at a fixed list index, read from
 * current state on each click.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class OpenShopDetailAction(
  private val navController: NavHostController,
  private val idx: Int,
  private val ui: State<ShopListState>
) : () -> Unit {
  override fun invoke() {
    // idx must still be inside shops when this runs.
    navController.navigate("shop_detail?id=${ui.value.shops[idx].id}")
  }
}
