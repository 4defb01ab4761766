package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.ManufacturerAsset
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.UiTheme

/**
 * Product grid card; tapping anywhere on it calls onClick.
 */
@Composable
fun AssetCard(asset: ManufacturerAsset, onClick: () -> Unit) {
    // Cover: first non-blank image, otherwise the first entry of the comma-separated main_image_url
    val cover = remember(asset.images, asset.main_image_url) {
        (asset.images?.firstOrNull()?.takeIf { it.isNotBlank() })
            ?: (asset.main_image_url.orEmpty().split(",").firstOrNull()?.trim()?.takeIf { it.isNotBlank() }).orEmpty()
    }
    LureCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column {
            Box(contentAlignment = Alignment.TopStart) {
                // The 4:3 ratio keeps every cover the same height, and cover is an empty string
                // when neither image source has a non-blank value.
                NetworkImage(cover, Modifier.fillMaxWidth().aspectRatio(4f / 3f).clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)), contentDescription = "图")
                // The badge shows only when production_status is exactly 0; null or any other
                // value shows none.
                if (asset.production_status == 0) Text("已停产", color = Color.White, fontSize = 10.sp, modifier = Modifier.align(Alignment.TopStart).background(Color(0xAA000000)).padding(horizontal = 6.dp, vertical = 2.dp))
            }
            Column(Modifier.padding(8.dp)) {
                Text(asset.product_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    // A missing price is shown as ¥0.
                    val currentPrice = asset.price ?: 0
                    Text("¥$currentPrice", color = Color(0xFFE53935), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    val originalPrice = asset.original_price ?: 0.0
                    // The struck-through original price appears only when it is strictly greater
                    // than the current price. A missing original price hides it, and a missing
                    // price counts as 0, so any positive original price shows.
                    if (originalPrice > (asset.price ?: 0.0)) {
                        Spacer(Modifier.width(6.dp))
                        Text("¥${asset.original_price}", color = UiTheme.TEXT_SECONDARY, fontSize = 11.sp, textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough)
                    }
                }
            }
        }
    }
}
