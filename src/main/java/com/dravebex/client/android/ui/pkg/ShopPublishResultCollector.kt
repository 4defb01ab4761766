/*
 * Receives map picker results for the publish screen and applies spot picks as the shop's address
 * and coordinates.
 */
package com.dravebex.client.android.ui.pkg

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.fishing.MapPickerResult
import com.dravebex.client.android.ui.fishing.PickerMode
import kotlinx.coroutines.flow.FlowCollector

class ShopPublishResultCollector(
  private val navController: NavHostController,
  private val vm: ShopPublishViewModel
) : FlowCollector<MapPickerResult?> {
  override suspend fun emit(result: MapPickerResult?) {
    if (result == null) return
    // Clearing the stored picker_result consumes it once; the null that may follow is dropped by
    // the check above.
    navController.currentBackStackEntry?.savedStateHandle?.set("picker_result", null)
    // Results of other modes are cleared but not applied.
    if (result.mode == PickerMode.SPOT) {
      vm.applyLocation(result.address, result.lng, result.lat)
    }
  }
}
