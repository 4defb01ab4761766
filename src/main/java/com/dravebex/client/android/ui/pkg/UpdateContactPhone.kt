/*
 * Text field callback passing each edited contact phone straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateContactPhone(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateContactPhone(value)
  }
}
