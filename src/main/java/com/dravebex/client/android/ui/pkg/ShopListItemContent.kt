package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController

/**
 * Draws row idx of the shop list; a click opens that shop's detail.
 */
private class ShopListItemContent(
  private val ui: State<ShopListState>,
  private val navController: NavHostController
) : (LazyItemScope, Int, Composer, Int) -> Unit {
  override fun invoke(
    `$this$items`: LazyItemScope,
    idx: Int,
    `$composer`: Composer,
    `$changed`: Int
  ) {
    var `$changed` = `$changed`
    // If the caller has not said whether idx changed, ask the composer and record it.
    if (`$changed` and 0x70 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(idx)) 0x20 else 0x10
    }
    // Skip redrawing only when nothing changed and the composer allows skipping.
    if ((`$changed` and 0x2d1) == 0x90 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1051571530, `$changed`, -1, "com.dravebex.client.android.ui.pkg.ShopListScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PackageScreens.kt:184)")
      }
      // The row reads shops[idx] from the current state, so the count must match the list.
      ShopListItem(ui.value.shops[idx], OpenShopDetailAction(navController, idx, ui), `$composer`, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
