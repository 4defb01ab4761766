/*
 * Renders one brand cell of a lazy grid as a clickable white card with rounded corners, showing
 * the brand logo, its name and, when one is known, its region name, stacked and centred. The index
 * picks the brand from the list held at construction. A click goes to a BrandClick built from the
 * shared NavHostController and that brand.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.utils.regionCodeToName

/**
 * 品牌列表 item 内容区（Column 布局）
 */
class BrandListItemContent(private val items: List<Brand>, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // The index must lie within items, or this lookup throws.
        val brand = items[i]
        // Padding comes last in the modifier chain, so the click area also covers the 12dp inset
        // around the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = BrandClick(navController, brand))
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo has a fixed 48dp size. The emoji and placeholderSize are passed to
            // NetworkImage as its placeholder settings.
            NetworkImage(brand.logo_url, Modifier.size(48.dp), "🏷️", placeholderSize = 24)
            Spacer(Modifier.height(6.dp))
            // The name is limited to one line with an ellipsis, so a long name cannot make the
            // cell taller.
            Text(
                brand.brand_name,
                fontSize = 12.sp,
                color = UiTheme.TEXT_PRIMARY,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            val regionName = regionCodeToName(brand.region_code)
            // When the region code maps to an empty name, both the region line and its 2dp spacer
            // are left out, so no gap remains.
            if (regionName.isNotEmpty()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    regionName,
                    fontSize = 10.sp,
                    color = UiTheme.TEXT_SECONDARY,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
