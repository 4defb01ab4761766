/*
 * Opens an image preview by writing the image list and the clicked page into shared Compose state,
 * which the preview observer reads.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ShopDetailPreviewClick(
  private val imgList: List<String>,
  private val page: Int,
  private val previewImages: MutableState<List<String>>,
  private val previewIndex: MutableIntState
) : () -> Unit {
  override fun invoke() {
    previewImages.value = imgList
    previewIndex.intValue = page
  }
}
