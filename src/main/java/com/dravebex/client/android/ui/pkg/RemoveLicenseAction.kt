/*
 * Click handler that forwards to the view model to remove the license.
 */
package com.dravebex.client.android.ui.pkg

class RemoveLicenseAction(
  private val vm: ShopPublishViewModel
) : () -> Unit {
  override fun invoke() {
    vm.removeLicense()
  }
}
