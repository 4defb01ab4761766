/*
 * A no-argument callback that calls the view model's removeCover directly.
 */
package com.dravebex.client.android.ui.pkg

class RemoveCoverAction(private val vm: ShopPublishViewModel) : () -> Unit {
    override fun invoke(): Unit = vm.removeCover()
}
