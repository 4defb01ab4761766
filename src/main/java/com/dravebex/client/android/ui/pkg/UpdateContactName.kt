/*
 * Text field callback passing each edited contact name straight to the view model.
 */
package com.dravebex.client.android.ui.pkg

class UpdateContactName(
  private val vm: ShopPublishViewModel
) : (String) -> Unit {
  override fun invoke(value: String) {
    vm.updateContactName(value)
  }
}
