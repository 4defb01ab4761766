/*
 * Text field callback passing each edited detail address straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateDetailAddress(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateDetailAddress(value)
  }
}
