package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController

/**
 * Fills the list with one row per shop, plus a trailing loading row.
 */
private class ShopListContent(
  private val ui: State<ShopListState>,
  private val navController: NavHostController
) : (LazyListScope) -> Unit {
  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    // The count is read on each pass, so the rows follow the state's shops list.
    `$this$LazyColumn`.items(
      count = ui.value.shops.size,
      itemContent = composableLambdaInstance(1051571530, true, ShopListItemContent(ui, navController)) as @Composable LazyItemScope.(Int) -> Unit
    )
    // The loading row is shown only while more shops load and some already exist.
    if (ui.value.loading) {
      if (ui.value.shops.isNotEmpty()) {
        `$this$LazyColumn`.item(content = `ComposableSingletons$PackageScreensKt`.INSTANCE.`getLambda_1$app_release`())
      }
    }
  }
}
