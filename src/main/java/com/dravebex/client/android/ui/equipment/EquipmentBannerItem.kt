package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.data.remote.EnvType

/**
 * Banner 单页内容
 * 功能：加载当前页图片、实现 Crop 缩放（填充整个区域）
 */
internal class EquipmentBannerItem(
    private val ui: State<EquipmentUi>,
    private val env: EnvType,
) {

    /**
     * page indexes banners directly, so the pager's page count must equal banners.size or this
     * throws.
     */
    @Composable
    fun PagerScope.Content(page: Int) {
        // Crop fills the full-width 120dp box, trimming overflow instead of letterboxing; null
        // description leaves it unannounced to accessibility.
        AsyncImage(
            model = ImageRequest.Builder(
                LocalContext.current
            ).data(
                imgUrl(
                    env,
                    ui.value.banners[page].image_url
                )
            ).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }


}
