package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

// Brand detail screen: loads the brand by its id, then shows the top bar, the tab row,
// the detail list or the product grid, and a full-screen preview of a tapped detail image.
@Composable
fun BrandDetailScreen(navController: NavHostController, id: String?) {
    val vm: BrandDetailViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()

    // Runs again whenever id changes. A null id never triggers a load, so the screen stays on
    // whatever the initial ui state shows.
    LaunchedEffect(id) { id?.let { vm.load(it) } }

    val brand = ui.brand
    // Keyed on brand so the image list is parsed again only when a new brand object arrives, not
    // on every recomposition. Only detail_type 2 is treated as an image list; any other type
    // yields an empty list.
    val detailImages = remember(brand) {
        if (brand != null && brand.detail_type == 2) {
            parseImageList(brand.detail_content)
        } else emptyList()
    }
    // True only when detail_type is 2 and parsing produced at least one URL. A type-2 brand whose
    // content parses to nothing falls back to the text card, which prints detail_content as is.
    val isImageDetail = detailImages.isNotEmpty()

    // The preview has no separate visibility flag: a non-empty list means it is shown, and
    // clearing the list hides it.
    val previewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    val previewIndex = remember { mutableIntStateOf(0) }

    Column(modifier = Modifier.fillMaxSize().background(UiTheme.BG)) {
        TopBar(ui.brand?.brand_name ?: "品牌详情") { navController.popBackStack() }

        when {
            // Loading is checked before the null brand, so the error view and its retry never show
            // while a request is in flight.
            ui.loading -> LoadingFull()
            // Retry does nothing when id is null, since there is nothing to reload.
            ui.brand == null -> ErrorFull(message = ui.error ?: "加载失败", onRetry = { id?.let { vm.load(it) } })
            else -> {
                // 页签
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // These indices must match the branches of when (ui.tab) below. A tab value
                    // other than 0 or 1 leaves only the tab row visible.
                    listOf("品牌详情" to 0, "产品列表" to 1).forEach { (label, index) ->
                        val selected = ui.tab == index
                        Box(
                            modifier = Modifier.weight(1f).clickable { vm.setTab(index) }.padding(vertical = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                label,
                                color = if (selected) UiTheme.GREEN else UiTheme.TEXT_SECONDARY,
                                fontSize = 14.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }

                // Only tabs 0 and 1 render content; any other value draws nothing under the tab
                // row.
                when (ui.tab) {
                    0 -> {
                        // 品牌详情页
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(8.dp, 8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            item {
                                Card(
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = UiTheme.ShapeCard,
                                    colors = CardDefaults.cardColors(containerColor = Color.White),
                                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                                ) {
                                    Column(
                                        modifier = Modifier.padding(12.dp),
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Cover(ui.brand?.brand_logo ?: "", width = 195.dp, height = 195.dp, radius = 16.dp)
                                        Text(ui.brand?.brand_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                                        Text(
                                            ui.brand?.origin_country ?: "未知", color = UiTheme.TEXT_LIGHT, fontSize = 12.sp,
                                            modifier = Modifier.clip(UiTheme.ShapeButton).background(UiTheme.TEXT_LIGHT.copy(alpha = 0.1f))
                                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                        )
                                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                                            // Sales are formatted only when annual_sales is
                                            // present; otherwise the placeholder dash is shown.
                                            MetaCell("年销量", ui.brand?.annual_sales?.let { formatSales(it) } ?: "—")
                                            MetaCell("主流产品", ui.brand?.mainstream_product ?: "—")
                                            MetaCell("质量", ui.brand?.quality_level ?: "—")
                                        }
                                        Text(
                                            "请关注公众号“${ui.brand?.wechat_official_account ?: "—"}”，发送邮箱，获取”${ui.brand?.price_list_name ?: "价格表"}“",
                                            color = UiTheme.GREEN, fontSize = 11.sp, textAlign = TextAlign.Center,
                                            modifier = Modifier.fillMaxWidth().clip(UiTheme.ShapeBlock)
                                                .background(UiTheme.GREEN.copy(alpha = 0.05f))
                                                .padding(8.dp)
                                        )
                                        // The route is fixed and carries no brand id, so the next
                                        // screen does not receive this brand from here.
                                        Button(
                                            onClick = { navController.navigate("price_cat_select") },
                                            modifier = Modifier.fillMaxWidth(),
                                            shape = UiTheme.ShapeButton,
                                            colors = ButtonDefaults.buttonColors(containerColor = UiTheme.GREEN)
                                        ) { Text("获取价格表", fontSize = 14.sp, fontWeight = FontWeight.Bold) }
                                        Text(
                                            "扫码关注公众号，即可联系客服",
                                            color = UiTheme.TEXT_LIGHT, fontSize = 10.sp, textAlign = TextAlign.Center,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                }
                            }
                            item {
                                if (isImageDetail) {
                                    Column(modifier = Modifier.fillMaxWidth()) {
                                        // Every image opens the preview with the whole list.
                                        // indexOf finds the first match, so a duplicated URL opens
                                        // at its first occurrence. coerceAtLeast(0) keeps the
                                        // start index at 0 if the URL is not found.
                                        detailImages.forEach { imgUrl ->
                                            Cover(
                                                url = imgUrl, width = null, height = 400.dp,
                                                modifier = Modifier.fillMaxWidth(),
                                                onClick = {
                                                    previewImages.value = detailImages
                                                    previewIndex.intValue = detailImages.indexOf(imgUrl).coerceAtLeast(0)
                                                }
                                            )
                                        }
                                    }
                                } else {
                                    Card(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape = UiTheme.ShapeCard,
                                        colors = CardDefaults.cardColors(containerColor = Color.White),
                                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                                    ) {
                                        Text(
                                            "品牌介绍\n\n${ui.brand?.detail_content ?: "暂无简介"}",
                                            color = UiTheme.TEXT_PRIMARY, fontSize = 12.sp,
                                            modifier = Modifier.padding(12.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        // 产品列表页
                        if (ui.assets.isEmpty() && !ui.assetLoading) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text("该品牌暂无产品", color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
                            }
                        } else {
                            // A fixed two columns. The 195.dp covers below assume a cell about
                            // that wide.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.fillMaxSize().padding(5.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Assets may be null entries, so every field read falls back to a
                                // default text.
                                items(ui.assets) { asset ->
                                    Card(
                                        modifier = Modifier.fillMaxWidth().clickable {
                                            navController.navigate("asset/${asset!!.id}")
                                        },
                                        shape = UiTheme.ShapeCard,
                                        colors = CardDefaults.cardColors(containerColor = Color.White),
                                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                                    ) {
                                        Column {
                                            Cover(asset?.cover_image ?: "", width = 195.dp, height = 195.dp, radius = 12.dp)
                                            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                                Text(asset?.asset_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                                                    Text(asset?.asset_sub_name ?: "", color = UiTheme.GREEN, fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                                                    Box(
                                                        modifier = Modifier.padding(start = 4.dp)
                                                            .clip(UiTheme.ShapeButton)
                                                            .background(UiTheme.TEXT_PRIMARY.copy(alpha = 0.05f))
                                                            .padding(horizontal = 4.dp, vertical = 2.dp)
                                                    ) {
                                                        Text(asset?.asset_type ?: "电商产品", color = UiTheme.TEXT_PRIMARY, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                                                    }
                                                }
                                                Text(
                                                    "品牌：${asset?.partner_name ?: "—"}", color = UiTheme.TEXT_TERTIARY,
                                                    fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                                                    modifier = Modifier.fillMaxWidth()
                                                )
                                            }
                                        }
                                    }
                                }
                                // Paging is manual: more assets load only when this cell is
                                // tapped, never on scroll. The cell has no span set, so it takes
                                // one of the two columns.
                                if (ui.assetHasMore) {
                                    item {
                                        Box(
                                            modifier = Modifier.fillMaxWidth().padding(16.dp).clickable { vm.loadAssets() },
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text("加载更多", color = UiTheme.GREEN, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // initialIndex is read from the same click that filled previewImages, so the preview opens
        // on the tapped image. Dismissing clears the list, which removes the preview on the next
        // recomposition.
        if (previewImages.value.isNotEmpty()) {
            FullScreenImagePreview(
                images = previewImages.value,
                initialIndex = previewIndex.intValue,
                onDismiss = { previewImages.value = emptyList() }
            )
        }
    }
}

/**
 * One label/value pair in the brand meta row. The value is limited to one line and ellipsized so
 * long text cannot push the row wider.
 */
@Composable
private fun MetaCell(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = UiTheme.TEXT_LIGHT, fontSize = 10.sp)
        Text(value, color = UiTheme.TEXT_PRIMARY, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
