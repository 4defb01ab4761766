/*
 * Renders one lazy-list card of brand detail content, showing either the detail images or the
 * brand's HTML detail text, depending on a flag fixed at construction. The preview list and index
 * states are owned by the caller. Tapping an image writes both of them, so whatever reads those
 * states can open a preview at that image.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.common.HtmlText
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.UiTheme

/**
 * 品牌详情内容项：详情图片列表，或富文本详情
 */
class BrandDetailImageItem(
    private val isImageDetail: Boolean,
    private val detailImages: List<String>,
    private val previewImages: MutableState<List<String>>,
    private val previewIndex: MutableIntState,
    private val ui: State<BrandDetailUi>,
) {
    @Composable
    fun LazyItemScope.Content() {
        LureCard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Plain constructor values decide the branch, so recomposition cannot switch
                // between the image mode and the text mode.
                if (isImageDetail) {
                    detailImages.forEachIndexed { idx, s ->
                        val imgInteractionSource = remember { MutableInteractionSource() }
                        NetworkImage(
                            s,
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .clickable(interactionSource = imgInteractionSource, indication = null) {
                                    // The whole list is published along with the tapped position.
                                    // For example, tapping the third image sets the list to every
                                    // detail image and sets the index to 2.
                                    previewImages.value = detailImages
                                    previewIndex.intValue = idx
                                },
                            "图",
                        )
                        // This spacer follows every image, including the last one, so the card
                        // ends with an extra 8dp gap.
                        Spacer(Modifier.height(8.dp))
                    }
                } else {
                    // A null brand, null content or empty content all show the placeholder text.
                    // The check reads ui.value, so the card recomposes when the brand loads.
                    ui.value.brand?.detail_content.let { if (!it.isNullOrEmpty()) HtmlText(it, color = UiTheme.TEXT_SECONDARY, fontSize = 13) else Text("暂无品牌详情", color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp) }
                }
            }
        }
    }
}
