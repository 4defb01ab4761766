/*
 * Text field callback passing each edited shop description straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateShopDesc(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateShopDesc(value)
  }
}
