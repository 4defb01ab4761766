/*
 * Opens the map picker in spot mode; ShopPublishResultCollector applies SPOT results.
 */
package com.dravebex.client.android.ui.pkg

import androidx.navigation.NavHostController

class OpenSpotPickerAction(
  private val navController: NavHostController
) : () -> Unit {
  override fun invoke() {
    navController.navigate("map_picker?mode=spot")
  }
}
