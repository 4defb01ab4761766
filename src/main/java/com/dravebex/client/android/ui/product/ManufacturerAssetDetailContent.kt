/*
 * Renders the body of a product detail page: the name, a price row with an optional struck-through
 * original price and a discontinued badge, a stats row with like, favorite and report chips, and a
 * brand and category line. The constructor holds the static asset, the observed UI state, the nav
 * controller, the view model and the report-dialog flag. The extension operator reads those on
 * each recomposition. Like and favorite counts and toggles come from the UI state. The view count
 * and every other field come from the fixed asset.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.ManufacturerAsset
import com.dravebex.client.android.ui.common.UiTheme

/** 主内容（ColumnScope）：商品名、价格行、统计互动、标签。 */
class ManufacturerAssetDetailContent(
    private val asset: ManufacturerAsset,
    private val priceColor: Color,
    private val uiState: State<ManufacturerAssetDetailUi>,
    private val navController: NavHostController,
    private val viewModel: ManufacturerAssetDetailViewModel,
    private val showReport: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension inside the class, so a caller needs both this object and
     * a ColumnScope receiver in scope, for example by running it inside a Column block.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Text(text = asset.product_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 16.sp, fontWeight = FontWeight.Bold)

            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // A null price renders as "¥0".
                Text(text = "¥${asset.price ?: 0}", color = priceColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                val originalPrice = asset.original_price ?: 0.0
                // The struck-through original price shows only when it is strictly higher than the
                // price; for example, a price of 89.0 and an original price of 129.0 shows
                // "¥129.0". A null original price counts as 0.0 and is never shown.
                if (originalPrice > (asset.price ?: 0.0)) {
                    Spacer(Modifier.width(8.dp))
                    Text(text = "¥${asset.original_price}", color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp, textDecoration = TextDecoration.LineThrough)
                }
                // The grey badge appears only when the status is exactly 0; a null or any other
                // value shows nothing.
                if (asset.production_status != null && asset.production_status == 0) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "已停产",
                        color = Color.White,
                        fontSize = 11.sp,
                        modifier = Modifier
                            .background(Color(0xFF9E9E9E), RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the counters all leftover width, which pushes the three chips to
                // the right edge.
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    // The view count is read from the asset, so it stays fixed while the page is
                    // open, unlike the like and favorite counts read from the UI state below.
                    Text(text = "浏览 ${formatCount(asset.view_count ?: 0)}", color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
                    Spacer(Modifier.width(8.dp))
                    Text(text = "点赞 ${formatCount(uiState.value.likeCount)}", color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
                    Spacer(Modifier.width(8.dp))
                    Text(text = "收藏 ${formatCount(uiState.value.favoriteCount)}", color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
                }
                // The chip label and highlight both follow isLiked, so they flip together when the
                // view model updates the state.
                StatActionChip(uiState.value.isLiked, if (uiState.value.isLiked) "👍 已点赞" else "👍 点赞", ToggleLikeLoginAction(navController, viewModel))
                Spacer(Modifier.width(6.dp))
                StatActionChip(uiState.value.isFavorite, if (uiState.value.isFavorite) "⭐ 已收藏" else "⭐ 收藏", ToggleFavoriteLoginAction(navController, viewModel))
                Spacer(Modifier.width(6.dp))
                // The report chip is never shown as active; its action gets the shared showReport
                // flag instead of the view model.
                StatActionChip(false, "🚩 举报", ShowReportLoginAction(navController, showReport))
            }

            // Tags are rebuilt on every recomposition. If both names are null or empty, neither
            // the spacer nor the text is emitted. Otherwise they join with two spaces, as "品牌：A
            // 分类：B".
            val tags = mutableListOf<String>()
            if (!asset.brand_name.isNullOrEmpty()) tags.add("品牌：${asset.brand_name}")
            if (!asset.category_name.isNullOrEmpty()) tags.add("分类：${asset.category_name}")
            if (tags.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(text = tags.joinToString("  "), color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
            }
        }
    }
}
