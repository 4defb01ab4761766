/*
 * Holds one URL so that a no-argument call removes that image.
 */
package com.dravebex.client.android.ui.pkg

class RemoveImageAction(private val vm: ShopPublishViewModel, private val url: String) :
    () -> Unit {
    override fun invoke(): Unit = vm.removeImage(url)
}
