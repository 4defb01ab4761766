/*
 * Click handler that asks the view model to remove the image at idx.
 */
package com.dravebex.client.android.ui.article

class RemoveImageAction(private val viewModel: PublishViewModel, private val idx: Int) : Function0<Unit> { override fun invoke() { viewModel.removeImage(idx) } }
