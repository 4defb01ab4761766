/*
 * Renders the mall tab as a pull-to-refresh, endlessly scrolling two-column product list, with an
 * optional banner row, a toolbar for brand and category filters, and a floating vertical sort bar
 * on the right edge. Data flows one way from MallViewModel's state flow into the composition. User
 * actions go back as calls on the view model: loadList, loadBanners, selectSortType,
 * togglePriceOrder, selectCategory and selectBrand. The list's scroll position triggers further
 * paging. Whether the brand and category sheets are open is local UI state.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.navigation.TabScaffold
import com.dravebex.client.android.ui.common.ListBrandSheet
import com.dravebex.client.android.ui.common.ListCategorySheet
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Each entry is a sort key, compared with state.activeSortType and passed to vm.selectSortType,
 * plus the label shown in the bar; the order here is the top-to-bottom order of the bar.
 */
private val SORT_TABS = listOf(
    Triple("comprehensive", "综合", false),
    Triple("sales",         "销量", false),
    Triple("price",         "价格", false),
    Triple("latest",        "最新", false),
)

/**
 * Screen entry for the "mall" route; it owns no product data itself and reads everything from
 * MallViewModel's state.
 */
@Composable
fun MallScreen(navController: NavHostController) {
    // hiltViewModel() ties the view model to the current navigation back stack entry, so its state
    // survives recomposition and returning to this tab while the entry stays on the stack.
    val vm: MallViewModel = hiltViewModel()
    // The State holder itself is kept, besides the delegated value below, because MallBannerItem
    // takes the holder rather than a snapshot of the state.
    val mallState = vm.state.collectAsStateWithLifecycle()
    val state by mallState
    val coroutineScope = rememberCoroutineScope()
    // The list state drives both the LazyColumn and the paging trigger below, so both must use
    // this same object.
    val listState: LazyListState = rememberLazyListState()

    // ── Pull-to-refresh ───────────────────────────────────────────────────────
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh  = { vm.loadList(reset = true); vm.loadBanners() },
    )

    // The environment is read once per composition; imgUrl closes over it, so every card in one
    // frame resolves images against the same baseUrl.
    val currentEnv = vm.currentEnv
    fun imgUrl(path: String?): String = resolveImageUrl(currentEnv.baseUrl, path)

    // ── Infinite scroll ───────────────────────────────────────────────────────
    LaunchedEffect(listState) {
        // snapshotFlow re-runs this block whenever the layout info it reads changes, which happens
        // on scroll and when items are added. When no item is visible yet, the last index falls
        // back to 0.
        snapshotFlow {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            // Counts are LazyColumn items, not products: the banner, toolbar, each two-product row
            // and the footers all count. For example, 20 product rows plus the toolbar and a
            // banner give a total of 22, so a load fires once index 18 is visible.
            // distinctUntilChanged stops the same position from calling loadList again.
            last to total
        }
            .filter { (last, total) -> total > 0 && last >= total - 4 }
            .distinctUntilChanged()
            .collect { vm.loadList() }
    }

    // Sheet visibility lives only in this composition, so the view model never sees whether a
    // sheet is open.
    var showCategorySheet by remember { mutableStateOf(false) }
    var showBrandSheet    by remember { mutableStateOf(false) }

    // TabScaffold is given the route "mall" so it can mark this tab as current.
    TabScaffold(navController = navController, currentRoute = "mall") {
        // The Box stacks the list, the refresh indicator, the sort bar and the sheets. pullRefresh
        // sits on the Box so the drag gesture works anywhere over the list.
        Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            LazyColumn(
                state          = listState,
                contentPadding = PaddingValues(bottom = 80.dp),
                modifier       = Modifier.fillMaxSize(),
            ) {

                // ── Banners ───────────────────────────────────────────────────
                if (state.banners.isNotEmpty()) {
                    // MallBannerItem(mallState) returns a content lambda, which is then invoked
                    // with this LazyItemScope.
                    item { MallBannerItem(mallState)(this) }
                }

                // ── Toolbar: brand selector + total count ─────────────────────
                item {
                    // A non-blank activeBrandId marks the brand filter as active. If the id
                    // matches no loaded brand, the pill shows the generic label rather than the
                    // id.
                    val brandActive = state.activeBrandId.isNotBlank()
                    val activeBrandName = state.activeBrandId
                        ?.let { id -> state.brands.find { it.id == id }?.brand_name }
                        ?: "品牌"
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                    ) {
                        // Brand selector pill
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .background(Color.White, RoundedCornerShape(20.dp))
                                .border(1.dp, if (brandActive) LureColors.primary else LureColors.border, RoundedCornerShape(20.dp))
                                .clickable { showBrandSheet = true }
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                        ) {
                            // Uses maxLines = 1 so a long brand name cannot wrap the pill to a
                            // second line.
                            Text(
                                activeBrandName,
                                fontSize = 12.sp,
                                maxLines = 1,
                                color = if (brandActive) LureColors.primary else LureColors.textRegular,
                            )
                            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null,
                                tint = if (brandActive) LureColors.primary else LureColors.textSecondary,
                                modifier = Modifier.size(14.dp))
                        }

                        // This weighted spacer takes all the free width, which pushes the count
                        // and the filter button to the right edge.
                        Spacer(Modifier.weight(1f))

                        // Total + category sheet button
                        Text("共 ${state.total} 件商品", fontSize = 11.sp, color = LureColors.textSecondary)
                        Spacer(Modifier.width(4.dp))
                        // Only opens the category sheet; the filter itself is applied in the
                        // sheet's onSelect.
                        IconButton(onClick = { showCategorySheet = true }, modifier = Modifier.size(26.dp)) {
                            Icon(Icons.Filled.FilterList, contentDescription = "分类筛选",
                                tint = LureColors.textRegular, modifier = Modifier.size(15.dp))
                        }
                    }
                }

                // ── Product grid (2 columns) ───────────────────────────────────
                val rows = state.products.chunked(2)
                // Each row holds up to two products from chunked(2). For example, 5 products give
                // rows of sizes 2, 2 and 1, and the last row gets a weighted Spacer so its single
                // card keeps half the width.
                items(rows.size) { rowIndex ->
                    Row(
                        modifier            = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each card gets weight 1f, so the two cards share the row width equally
                        // after the 8.dp gap.
                        rows[rowIndex].forEach { product ->
                            ProductCard(
                                product       = product,
                                imgUrl        = ::imgUrl,
                                navController = navController,
                                modifier      = Modifier.weight(1f),
                            )
                        }
                        // Fill empty slot if odd count
                        if (rows[rowIndex].size == 1) Spacer(Modifier.weight(1f))
                    }
                }

                // ── Load-more indicator ───────────────────────────────────────
                if (state.isLoading && !state.isRefreshing) {
                    // This spinner is shown only while loading without refreshing, so a
                    // pull-to-refresh shows just the top indicator and not a second spinner at the
                    // bottom.
                    item {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                        }
                    }
                }
                // The end-of-list footer needs both isFinished and at least one product, so an
                // empty result shows no "all shown" line.
                if (state.isFinished && state.products.isNotEmpty()) {
                    item {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            Text("— 已显示全部 ${state.total} 件商品 —", fontSize = 12.sp, color = LureColors.textPlaceholder)
                        }
                    }
                }
            }

            // Pull-to-refresh indicator
            PullRefreshIndicator(
                refreshing    = state.isRefreshing,
                state         = pullRefreshState,
                modifier      = Modifier.align(Alignment.TopCenter),
                contentColor  = LureColors.primary,
            )

            // Floating sort indicator (right edge)
            SortFloatBar(
                activeSortType = state.activeSortType,
                priceAscending = state.priceAscending,
                onSelect       = { vm.selectSortType(it) },
                onTogglePrice  = { vm.togglePriceOrder() },
                modifier       = Modifier.align(Alignment.CenterEnd),
            )

            // ── Category sheet ────────────────────────────────────────────────
            if (showCategorySheet) {
                // Although the sheet is opened with multiSelect = true, only the first callback
                // argument, the id, reaches vm.selectCategory. Choosing closes the sheet.
                ListCategorySheet(
                    categories       = state.categories,
                    activeCategoryId = state.activeCategoryId,
                    multiSelect      = true,
                    onSelect         = { id, _, _ -> vm.selectCategory(id); showCategorySheet = false },
                    onDismiss        = { showCategorySheet = false },
                )
            }

            // ── Brand sheet ───────────────────────────────────────────────────
            if (showBrandSheet) {
                // A selection is forwarded to vm.selectBrand and closes the sheet; dismissing
                // leaves the brand unchanged.
                ListBrandSheet(
                    brands      = state.brands,
                    activeBrand = state.activeBrandId,
                    onSelect    = { id -> vm.selectBrand(id); showBrandSheet = false },
                    onDismiss   = { showBrandSheet = false },
                )
            }
        }
    }
}

// ── Floating sort bar ─────────────────────────────────────────────────────────

@Composable
private fun SortFloatBar(
    activeSortType: String,
    priceAscending: Boolean,
    onSelect: (String) -> Unit,
    onTogglePrice: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bar is a 34.dp strip anchored to the right edge by the caller, so only its left corners
    // are rounded. The shadow is applied before clip so it is drawn outside the clipped shape.
    Column(
        modifier = modifier
            .width(34.dp)
            .shadow(2.dp, shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
            .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
            .background(Color.White.copy(alpha = 0.95f))
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The third element of each tab entry is skipped here; only the key and the label drive
        // the bar.
        SORT_TABS.forEach { (key, label, _) ->
            val active = activeSortType == key
            // Price is the only tab with a second state, ascending or descending.
            val isPrice = key == "price"
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (active) LureColors.green else Color.Transparent)
                    .clickable {
                        // Tapping price while it is already active flips the price order. Every
                        // other tap, including the first tap on price, selects that sort key.
                        if (isPrice && active) onTogglePrice()
                        else onSelect(key)
                    }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The column stacks the label's characters and, for active price, the direction
                // arrow.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Each character is drawn as its own Text, so the label reads top to bottom
                    // inside the narrow bar.
                    label.forEach { ch ->
                        Text(
                            ch.toString(),
                            fontSize = 11.sp,
                            lineHeight = 13.sp,
                            color = if (active) Color.White else LureColors.textRegular,
                        )
                    }
                    // The arrow appears only on the active price tab: up for ascending, down
                    // otherwise.
                    if (isPrice && active) {
                        Icon(
                            if (priceAscending) Icons.Filled.ArrowUpward else Icons.Filled.ArrowDownward,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp).padding(top = 2.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
        }
    }
}

// ── Product card ──────────────────────────────────────────────────────────────

@Composable
private fun ProductCard(
    product: Product,
    imgUrl: (String?) -> String,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // Tapping the card navigates to the product_detail route, passing the product id as a query
    // argument.
    LureCard(
        modifier = modifier,
        onClick  = { navController.navigate("product_detail?id=${product.id}") },
    ) {
        Column {
            // Product image (4:3 ratio)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = if ((product.stock ?: 0) <= 0 && (product.stock ?: -1) >= 0)
                    Alignment.Center else Alignment.TopCenter,
            ) {
                // Crop fills the 4:3 box fully, cutting off edges of images with other
                // proportions.
                NetworkImage(imgUrl(product.main_image_url), Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                // The overlay shows only when stock is exactly 0. With null stock, 0 <= 0 holds
                // but -1 >= 0 fails, so there is no overlay; with stock -3, -3 >= 0 fails. The
                // contentAlignment above uses the same test.
                if ((product.stock ?: 0) <= 0 && (product.stock ?: -1) >= 0) {
                    // A half-transparent black layer is drawn over the image, and the sold-out
                    // label is centred on it.
                    Box(
                        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Bold white text stays readable on the darkened image.
                        Text("已售罄", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // The text block sits under the image with 8.dp padding on every side.
            Column(modifier = Modifier.padding(8.dp)) {
                // Name (2 lines)
                Text(
                    product.product_name,
                    fontSize    = 12.sp,
                    color       = LureColors.textPrimary,
                    maxLines    = 2,
                    overflow    = TextOverflow.Ellipsis,
                    lineHeight  = 18.sp,
                )
                // This is a small fixed gap between the two-line name and the price row.
                Spacer(Modifier.height(4.dp))
                // Price row
                Row(verticalAlignment = Alignment.Bottom) {
                    // A null price shows as 0.0. The value is printed with Double formatting, so
                    // 10 shows as "¥10.0".
                    Text(
                        "¥${product.price ?: 0.0}",
                        fontSize   = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color      = LureColors.danger,
                    )
                    // The struck-through original price appears only when it is present and above
                    // zero.
                    if (product.original_price != null && (product.original_price ?: 0.0) > 0) {
                        // The 4.dp gap is added only together with the original price, so there is
                        // no stray space when it is hidden.
                        Spacer(Modifier.width(4.dp))
                        Text(
                            "¥${product.original_price}",
                            fontSize       = 11.sp,
                            color          = LureColors.textPlaceholder,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    }
                    // The weighted spacer pushes the sales count to the right end of the price
                    // row.
                    Spacer(Modifier.weight(1f))
                    // The sales count shows only when it is present and above zero, so null and 0
                    // both hide it.
                    if (product.sales_count != null && product.sales_count!! > 0) {
                        Text("已售${product.sales_count}", fontSize = 10.sp, color = LureColors.textPlaceholder)
                    }
                }
            }
        }
    }
}
