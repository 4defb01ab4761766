/*
 * Click handler that toggles its one fixed category in the publish view model.
 */
package com.dravebex.client.android.ui.pkg

class ToggleCategoryAction(
  private val vm: ShopPublishViewModel,
  private val cat: String
) : () -> Unit {
  override fun invoke() {
    vm.toggleCategory(cat)
  }
}
