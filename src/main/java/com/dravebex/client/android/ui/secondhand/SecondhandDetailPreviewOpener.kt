/*
 * Writes images and page into the shared preview states, so whatever reads previewImages and
 * previewIndex sees this list starting at the given page.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SecondhandDetailPreviewOpener(
    private val images: List<String>,
    private val page: Int,
    private val previewImages: MutableState<List<String>>,
    private val previewIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        previewImages.value = images
        previewIndex.intValue = page
    }
}
