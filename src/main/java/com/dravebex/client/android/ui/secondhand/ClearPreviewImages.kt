/*
 * Function object that clears the shared preview image list by setting it to empty.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState

class ClearPreviewImages(
    private val previewImages: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        previewImages.value = emptyList()
    }
}
