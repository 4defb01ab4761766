/*
 * Binds one image URI to a no-argument action that asks the view model to remove it.
 */
package com.dravebex.client.android.ui.fishing

import android.net.Uri

internal class RemoveImageAction(private val viewModel: FishingPublishViewModel, private val uri: Uri) : () -> Unit {
    override fun invoke() {
        viewModel.removeImage(uri)
    }
}
