/*
 * Removes the image at a fixed index from a mutable copy of the current image list, then passes
 * that copy to updateImages.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.State

import kotlin.collections.toMutableList

@Suppress("KotlinFunctionalInterface")
internal class RemoveImageAction(
    private val viewModel: SecondhandPublishViewModel,
    private val state: State<SecondhandPublishState>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Example: images [a, b, c] with index 1 gives [a, c].
        val list = state.value.images.toMutableList(); list.removeAt(index)
        viewModel.updateImages(list)
    }
}
