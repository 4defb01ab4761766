/*
 * Renders one lazy-list item for a manufacturer asset's detail section. It shows either a stack of
 * network images or the asset's HTML detail text, with a placeholder when that text is blank. All
 * inputs come in through the constructor, and the content is drawn by a composable invoke operator
 * that must run inside a LazyItemScope. The preview list and index states belong to the caller;
 * this item only writes them when an image is tapped, and the caller decides what to do with that
 * selection.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.ManufacturerAsset
import com.dravebex.client.android.ui.common.HtmlText
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.UiTheme

internal class ManufacturerAssetDetailItem(
    private val isImageDetail: Boolean,
    private val detailImages: List<String>,
    private val asset: ManufacturerAsset,
    private val previewImages: MutableState<List<String>>,
    private val previewIndex: MutableIntState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isImageDetail) {
                // Each image in the loop gets its own remembered interaction source, and captures
                // its own index i for the click handler.
                detailImages.forEachIndexed { i, img ->
                    NetworkImage(
                        url = img,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // Open the image preview at the tapped image
                                previewImages.value = detailImages
                                // The full image list is written before the index, so the index
                                // always points into that list. For example, tapping the third
                                // image stores all images and index 2.
                                previewIndex.intValue = i
                            },
                        contentDescription = "图"
                    )
                    // The 4dp gap follows every image, including the last one.
                    Spacer(Modifier.height(4.dp))
                }
            } else {
                // takeIf turns whitespace-only content into null, so text like "   " shows the
                // placeholder instead of empty HTML.
                val html = asset.detail_content?.takeIf { it.isNotBlank() }
                if (!html.isNullOrEmpty()) {
                    HtmlText(html = html, modifier = Modifier.padding(horizontal = 16.dp), color = UiTheme.TEXT_SECONDARY, fontSize = 13)
                } else {
                    Text("暂无详情", modifier = Modifier.padding(horizontal = 16.dp), color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
                }
            }
        }
        // This spacer sits outside the white Column, so the 16dp gap below the item does not get
        // the white background.
        Spacer(Modifier.height(16.dp))
    }
}
