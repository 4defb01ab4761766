/*
 * Zero-argument callback that opens the image preview by writing into shared Compose state.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** 赛事结果图片点击：打开图片预览 */
class CompetitionPreviewOpen internal constructor(
    private val resultImages: List<String>,
    private val url: String,
    private val previewImagesState: MutableState<List<String>>,
    private val previewIndexState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        previewImagesState.value = resultImages
        // A url absent from the list makes indexOf return -1, which is clamped to 0 so the preview
        // starts at the first image.
        previewIndexState.intValue = resultImages.indexOf(url).coerceAtLeast(0)
    }
}
