/*
 * Text field callback passing each edited shop name straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateShopName(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateShopName(value)
  }
}
