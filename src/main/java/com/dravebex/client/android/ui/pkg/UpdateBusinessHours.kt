/*
 * Text field callback passing each edited business-hours value straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateBusinessHours(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateBusinessHours(value)
  }
}
