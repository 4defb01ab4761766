package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.data.remote.api.FavoriteTarget
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.UiTheme

// Card for one favorite entry; its content is laid out according to the target type.
@Composable
private fun FavoriteCard(f: Favorite, onClick: () -> Unit) {
    // The target may be null, so every field is read with a safe call and falls back to an empty
    // string or zero instead of throwing.
    val t = f.target
    CardBox(Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp)) {
        // Dispatch is on the raw type string. Any unlisted type, including a misspelled one, falls
        // through to the generic layout at the end.
        when (f.target_type) {
            "hydrology_station" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Stations never pass an image URL, so this card only ever gets the null-image
                // rendering with the wave emoji.
                NetworkImage(null, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🌊")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.station_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // Empty location parts concatenate to nothing, but the " · " separator is
                    // always printed.
                    Text("${t?.province_name ?: ""}${t?.city_name ?: ""} · ${t?.district_name ?: ""}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    // Null and blank names both hide the river line, so "河道 null" or an empty
                    // label never appears.
                    if (!t?.river_name.isNullOrBlank()) {
                        Text("河道 ${t?.river_name}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    }

                    // The water level is rounded to two decimals, so 3.456 shows as "3.46m". The
                    // line is omitted when the level is absent.
                    t?.latest_water_level?.let { level ->
                        Text("水位 ${String.format("%.2f", level)}m", color = Color(0xFFFA5151), fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            "product" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🛍️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.product_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    Text(t?.category_name ?: "", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    // A missing price is rendered as 0.0 rather than hidden.
                    PriceText(t?.price ?: 0.0, TextStyle(color = UiTheme.ORANGE, fontSize = 15.sp, fontWeight = FontWeight.Bold))
                }
            }
            "manufacturer_asset" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Cover image first, then the main image.
                NetworkImage(t?.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏭")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.title ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text("${t?.active_asset_count ?: 0}个在产设备", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "moment", "post" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // An empty images list gives null from firstOrNull, so the cover is used instead.
                NetworkImage(t?.images?.firstOrNull() ?: t?.cover_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📝")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    // Posts without a title show their content, clipped to two lines.
                    Text(t?.title ?: t?.content ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    Text("${t?.view_count ?: 0}浏览 · ${t?.like_count ?: 0}赞", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "brand" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.logo_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏷️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.brand_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(t?.region_name ?: "", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "secondhand" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.images?.firstOrNull(), Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "♻️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.title ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    PriceText(t?.price ?: 0.0, TextStyle(color = UiTheme.ORANGE, fontSize = 15.sp, fontWeight = FontWeight.Bold))
                }
            }
            "fishing_spot" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.cover_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📍")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.spot_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text("${t?.province_name ?: ""}${t?.city_name ?: ""} · ${t?.area_name ?: ""}${t?.street_name ?: ""}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    // The rating is printed as is, with no rounding, so 4.0 shows as "4.0分".
                    Text("${t?.avg_rating ?: 0.0}分 · ${t?.review_count ?: 0}条评价", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "fish_shop" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏪")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.shop_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            else -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // This fallback reads its cover and title from the favorite itself and uses the
                // target only for the backup image.
                NetworkImage(f.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "⭐")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(f.title ?: "收藏", fontSize = 13.sp)
                    // The raw type string is shown so unknown kinds stay identifiable.
                    Text(f.target_type, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
        }
    }
}
