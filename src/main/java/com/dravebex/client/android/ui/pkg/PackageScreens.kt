package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.FishShop
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.theme.LureColors

/** 渔具店列表行：封面、店名、主营与地址；点击由调用方决定去处。 */
@Composable
fun ShopListItem(shop: FishShop, onClick: () -> Unit) {
    LureCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp), onClick = onClick) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            NetworkImage(shop.cover_image ?: shop.image_urls?.split(",")?.firstOrNull(), Modifier.size(64.dp), cornerRadius = 6)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(shop.shop_name, color = LureColors.textPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                shop.main_category?.takeIf { it.isNotBlank() }?.let { Text(it, color = LureColors.textSecondary, fontSize = 12.sp, maxLines = 1) }
                val address = listOfNotNull(shop.province_name, shop.city_name, shop.area_name, shop.detail_address).joinToString("")
                if (address.isNotBlank()) Text(address, color = LureColors.textSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
