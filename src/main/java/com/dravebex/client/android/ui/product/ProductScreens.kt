/*
 * Compose screens for the shop side of the app: product detail with spec and SKU choice, category
 * browsing, the cart with its spec-edit sheet, brand list and brand detail, and manufacturer asset
 * detail, plus small shared widgets. Each screen gets its view model through hiltViewModel,
 * collects its ui StateFlow with the lifecycle, starts loading in a LaunchedEffect, and draws
 * everything from that state. Taps go back as view model calls or as string routes to the
 * NavHostController. Short-lived screen state, such as the image preview list, the reply target, a
 * pending removal or the item whose spec is being edited, lives in remember and is cleared by the
 * matching dismiss or confirm. Helper functions turn JSON strings of images, detail content and
 * spec value ids into lists and maps, and return empty results on bad input.
 */
package com.dravebex.client.android.ui.product

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.commentResponseTree
import com.dravebex.client.android.ui.pkg.toCommentResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.rememberCoroutineScope
import com.dravebex.client.android.data.remote.api.CartItem
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.ui.common.ConfirmPanel
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.itemsIndexed
import com.dravebex.client.android.data.remote.api.ProductSku
import com.dravebex.client.android.ui.common.BottomSheetPanel
import org.json.JSONObject
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.aspectRatio
import com.dravebex.client.android.data.remote.api.ManufacturerAsset
import com.dravebex.client.android.ui.common.LureCard
import android.net.Uri
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.dravebex.client.android.R
import com.dravebex.client.android.ui.common.ReportDialog
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Parse a JSON array of image URLs, or of objects with "url"/"image_url"/"img"; empty list on failure */
private fun parseImageList(content: String?): List<String> {
    if (content.isNullOrEmpty()) return emptyList()
    // Two formats are tried in order: first a plain string array such as ["a.jpg","b.jpg"], then
    // an array of objects. If both fail the result is an empty list, so callers never see an
    // exception and can test isNotEmpty.
    return runCatching {
        Json.decodeFromString<List<String>>(content)
    }.getOrElse {
        runCatching {
            // For [{"url":"a.jpg"},{"img":"b.jpg"},{"alt":"x"}] the result is [a.jpg, b.jpg]. Each
            // object takes url first, then image_url, then img, and an object with none of the
            // three is dropped.
            val arr = Json.decodeFromString<List<Map<String, String>>>(content)
            arr.mapNotNull { it["url"] ?: it["image_url"] ?: it["img"] }
        }.getOrElse { emptyList() }
    }
}

/**
 * Shows one product with its banner, price, spec picker, quantity, favorite, four tabs, a comment
 * bar and a fixed buy bar, all drawn from ProductDetailViewModel's ui state. A load starts for
 * each distinct non-null id. A null id never loads, and the retry on the error view does nothing
 * for it either.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductDetailScreen(navController: NavHostController, id: String?) {
    val viewModel: ProductDetailViewModel = hiltViewModel()
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val context = navController.context

    // Keyed on id, so reaching this screen with another product id reloads, while an ordinary
    // recomposition does not.
    LaunchedEffect(id) {
        if (id != null) viewModel.load(id)
    }

    // product gates the toast below and picks the when branch. The toast effect restarts only when
    // ui.error changes, so the same message twice in a row gives one toast. Without a product, the
    // message is left to ErrorFull instead.
    val product = ui.product
    // An error while a product is shown (a failed comment) comes up as a toast.
    LaunchedEffect(ui.error) { if (product != null) ui.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }

    // Build image list: images[] first, fallback to main_image_url
    val bannerImages = remember(product) {
        // Example: images = ["", " "] and main_image_url = "a.jpg, b.jpg," give [a.jpg, b.jpg],
        // because the blank list fails takeIf and the split parts are trimmed and filtered. With
        // neither field, the list is empty and the grey placeholder shows. remember(product)
        // recomputes only when a new product value arrives.
        product?.images?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
            ?: product?.main_image_url?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }
            ?: emptyList()
    }

    // Parse detail_content JSON
    val detailContent = remember(product) {
        // Recomputed only when product changes. parseProductDetail decides between an image list
        // and stripped text.
        parseProductDetail(product?.detail_type, product?.detail_content)
    }

    // A non-empty previewImages opens the full-screen preview at previewIndex. Both the banner and
    // the detail images write these two, and dismissing clears the list.
    var previewImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }

    // The comment being replied to. A thread's reply action sets it, it is handed to the input
    // bar, and the bar's cancel clears it.
    var replyComment by remember { mutableStateOf<CommentResponse?>(null) }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(
            title = "商品详情",
            onBack = { navController.popBackStack() },
            actions = {
                Box(Modifier.clickable { navController.navigate("cart") }.padding(4.dp)) {
                    Icon(Icons.Outlined.ShoppingCart, contentDescription = "购物车", modifier = Modifier.size(22.dp), tint = Color.White)
                }
            }
        )
        // The order of the branches matters. The spinner shows only while loading with nothing on
        // screen, so a reload keeps the old product visible. Any state that has no product and is
        // not loading falls to ErrorFull.
        when {
            ui.loading && product == null -> LoadingFull()
            product != null -> {
                // A product counts as having specs only when it has SKUs. Missing lists are read
                // as empty, so a null sku_list takes the no-spec path.
                val skuList = product.sku_list ?: emptyList()
                val specList = product.spec_list ?: emptyList()
                val hasSpec = skuList.isNotEmpty()
                // With SKUs, stock is their sum with null counted as zero: stocks 3, null and 2
                // give 5. Without SKUs it is product.stock, or zero when null.
                val totalStock = if (hasSpec) skuList.sumOf { it.stock ?: 0 } else (product.stock ?: 0)
                // Sold out means no stock at all. One SKU at zero does not make the product sold
                // out; that case is handled by the enabled rule on the buttons.
                val isSoldOut = totalStock <= 0
                // The matched SKU is read from the view model's state. Here null is treated as no
                // SKU chosen.
                val selectedSku = ui.matchedSku
                val hasSpecSelected = hasSpec && selectedSku != null
                // The stock shown is the product's own stock without SKUs, the matched SKU's stock
                // once one is chosen, and otherwise the total over SKUs (5 in the example above).
                val stockForDisplay = when {
                    !hasSpec -> (product.stock ?: 0)
                    hasSpecSelected -> selectedSku?.stock ?: 0
                    else -> totalStock
                }
                // The price falls back from SKU to product to 0.0. The original price falls back
                // only from SKU to product and stays null when neither has one.
                val displayPrice = selectedSku?.price ?: product.price ?: 0.0
                val displayOriginal = selectedSku?.original_price ?: product.original_price

                // Adds the current selection to the cart after login, spec and stock checks
                fun handleAddCart() {
                    // The checks run in this order: login first, so a logged-out user leaves
                    // before any spec toast; then a SKU must be chosen when specs exist; then
                    // total stock. A matched SKU with no stock is not checked here, because the
                    // buttons are disabled in that case.
                    if (!requireLogin(navController)) return
                    if (hasSpec && ui.matchedSku == null) {
                        Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (isSoldOut) {
                        Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The success toast runs only from the callback, whenever the view model
                    // invokes it. The quantity is read from state at tap time.
                    viewModel.addCart(ui.quantity) {
                        Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT).show()
                    }
                }

                // weight(1f) gives this scrolling area the space left between the top bar and the
                // fixed bars below it.
                Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                    // ── Image carousel (HorizontalPager) ──
                    if (bannerImages.isNotEmpty()) {
                        // pageCount is a lambda, so the pager follows the list size. This branch
                        // runs only with at least one image.
                        val pagerState = rememberPagerState(pageCount = { bannerImages.size })
                        Box(Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp)) {
                            HorizontalPager(
                                state = pagerState,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(220.dp)
                            ) { page ->
                                NetworkImage(
                                    bannerImages[page],
                                    Modifier.fillMaxSize().clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        // Tapping a page opens the preview over the whole banner
                                        // list, starting at that page. indication = null means the
                                        // tap shows no ripple.
                                        previewImages = bannerImages
                                        previewIndex = page
                                    },
                                    "🛒"
                                )
                            }
                            // Dot indicators
                            Row(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                // One dot per image. The dot at pagerState.currentPage is orange
                                // and the rest are half-white, so the dots follow each swipe.
                                repeat(bannerImages.size) { i ->
                                    Box(Modifier.size(6.dp).background(
                                        if (i == pagerState.currentPage) UiTheme.ORANGE else Color(0x80FFFFFF),
                                        RoundedCornerShape(50)
                                    ))
                                }
                            }
                        }
                    } else {
                        Box(Modifier.fillMaxWidth().height(220.dp).background(Color(0xFFF0F0F0)), contentAlignment = Alignment.Center) {
                            Text("暂无图片", color = Color(0xFFBBBBBB), fontSize = 13.sp)
                        }
                    }

                    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                        // ── Price ──
                        Row(verticalAlignment = Alignment.Bottom) {
                            PriceText(
                                price = displayPrice,
                                style = TextStyle(
                                    color = UiTheme.ORANGE,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            Spacer(Modifier.width(8.dp))
                            // The struck-through price appears only when it is above the price
                            // shown. For example, 129.0 over 99.0 shows both; an equal or lower
                            // original is hidden.
                            if (displayOriginal != null && displayOriginal > (displayPrice)) {
                                Text(
                                    "¥${displayOriginal}",
                                    color = UiTheme.TEXT_HINT,
                                    fontSize = 12.sp,
                                    textDecoration = TextDecoration.LineThrough
                                )
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        // ── Title ──
                        Text(
                            text = product.product_name,
                            color = UiTheme.TEXT_PRIMARY,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The subtitle line is left out entirely when subtitle is null.
                        product.subtitle?.let {
                            Text(it, color = UiTheme.TEXT_HINT, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            Text("库存 ${stockForDisplay}", color = UiTheme.TEXT_HINT, fontSize = 12.sp)
                            // The category name and its spacer appear only when category_name is
                            // non-null.
                            product.category_name?.let {
                                Spacer(Modifier.width(16.dp))
                                Text(it, color = UiTheme.TEXT_HINT, fontSize = 12.sp)
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))

                    // ── Spec selector ──
                    specList.forEach { spec ->
                        val name = spec.spec_name ?: ""
                        // A spec group with no values draws nothing, not even an empty card or
                        // spacer.
                        val values = spec.spec_values ?: emptyList()
                        if (values.isNotEmpty()) {
                            CardBox {
                                Text(name, color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                                Spacer(Modifier.height(8.dp))
                                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // A value is highlighted when the view model's
                                    // selectedSpecValues maps this group's spec_name to it. A tap
                                    // passes the group name, with null turned into an empty
                                    // string, and the value text.
                                    values.forEach { v ->
                                        val selected = (ui.selectedSpecValues[spec.spec_name] == v)
                                        Box(
                                            Modifier.clip(RoundedCornerShape(16.dp))
                                                .background(if (selected) Color(0xFFFFF7E6) else Color(0xFFF5F5F5))
                                                .clickable { viewModel.selectSpec(name, v) }
                                                .padding(horizontal = 14.dp, vertical = 6.dp)
                                        ) { Text(v, color = if (selected) UiTheme.ORANGE else UiTheme.TEXT_SECONDARY, fontSize = 12.sp) }
                                    }
                                }
                            }
                            Spacer(Modifier.height(2.dp))
                        }
                    }

                    // ── Selected SKU info ──
                    if (ui.selectedSkuName.isNotEmpty()) {
                        // The summary row shows only while selectedSkuName is non-empty. Inside
                        // it, a negative skuStock hides the stock count.
                        Row(
                            Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "已选: ${ui.selectedSkuName}",
                                color = UiTheme.ORANGE,
                                fontSize = 12.sp
                            )
                            Spacer(Modifier.weight(1f))
                            if (ui.skuStock >= 0) {
                                Text("库存: ${ui.skuStock}", color = UiTheme.TEXT_HINT, fontSize = 12.sp)
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))

                    // ── Quantity selector ──
                    Row(
                        Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Favoriting is gated on login like the cart. When requireLogin returns
                        // false, nothing is toggled from here.
                        Row(
                            modifier = Modifier.clickable {
                                if (requireLogin(navController)) {
                                    viewModel.toggleFavorite(product.id)
                                }
                            }, verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = if (ui.isFavorite) "♥" else "♡",
                                color = if (ui.isFavorite) UiTheme.RED else UiTheme.TEXT_HINT,
                                fontSize = 20.sp
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = if (ui.isFavorite) "已收藏" else "收藏",
                                color = if (ui.isFavorite) UiTheme.RED else UiTheme.TEXT_SECONDARY,
                                fontSize = 13.sp
                            )
                        }
                        Spacer(Modifier.weight(1f))
                        Text("数量", color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp)
                        Spacer(Modifier.width(8.dp))
                        // The stepper never goes below 1 by itself, and coerceAtLeast(1) keeps
                        // setQuantity at 1 or more regardless.
                        Stepper(ui.quantity) { viewModel.setQuantity(it.coerceAtLeast(1)) }

                        Spacer(Modifier.width(12.dp))

                        // Both bottom buttons use this same enabled rule: off when the product is
                        // sold out, or when the matched SKU has zero or null stock. With specs but
                        // no SKU matched, the button stays enabled and handleAddCart then asks for
                        // a spec.
                        GreenButton(
                            text = if (isSoldOut) "已售罄" else "加入购物车",
                            primary = true,
                            enabled = !isSoldOut && !(hasSpec && selectedSku != null && (selectedSku.stock ?: 0) <= 0),
                            fontSize = 12.sp,
                            onClick = { handleAddCart() }
                        )
                    }
                    Spacer(Modifier.height(8.dp))

                    // ── Tab bar: 详情/基本信息/产品参数/评论 ──
                    val tabLabels = listOf("详情", "基本信息", "产品参数", "评论")
                    // Tab indexes 0 to 3 follow the order of tabLabels. They must match the
                    // branches of the when below and the tab-3 check for the comment bar.
                    Row(
                        Modifier.fillMaxWidth().background(Color.White),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each label takes an equal weight(1f) share of the row. The active one
                        // gets bold text and a short orange bar under it.
                        tabLabels.forEachIndexed { index, label ->
                            val active = ui.activeTab == index
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable { viewModel.setTab(index) }
                                    .padding(vertical = 12.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = label,
                                        color = if (active) UiTheme.TEXT_PRIMARY else UiTheme.TEXT_HINT,
                                        fontSize = 14.sp,
                                        fontWeight = if (active) FontWeight.Bold else FontWeight.Normal
                                    )
                                    if (active) {
                                        Box(
                                            Modifier
                                                .padding(top = 4.dp)
                                                .width(30.dp)
                                                .height(3.dp)
                                                .background(UiTheme.ORANGE)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // ── Tab content ──
                    when (ui.activeTab) {
                        0 -> {
                            // 详情
                            Column(Modifier.fillMaxWidth().background(Color.White).padding(top = 8.dp, bottom = 16.dp)) {
                                // hasDetail comes from parseProductDetail, whose result holds
                                // either images or text, never both. The code below would draw
                                // both if both were present.
                                if (detailContent.hasDetail) {
                                    detailContent.images.forEachIndexed { index, url ->
                                        NetworkImage(
                                            url,
                                            Modifier
                                                .fillMaxWidth()
                                                .padding(bottom = 4.dp)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // A tap on a detail image opens the preview over the
                                                    // detail list, not the banner list, at that image's
                                                    // index.
                                                    previewImages = detailContent.images
                                                    previewIndex = index
                                                },
                                            "图"
                                        )
                                    }
                                    if (detailContent.text.isNotBlank()) {
                                        Text(
                                            text = detailContent.text,
                                            color = UiTheme.TEXT_SECONDARY,
                                            fontSize = 12.sp,
                                            lineHeight = 22.sp,
                                            modifier = Modifier.padding(horizontal = 16.dp)
                                        )
                                    }
                                } else {
                                    Text("暂无详情内容", color = UiTheme.TEXT_HINT, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
                                }
                            }
                        }

                        1 -> {
                            // 基本信息
                            Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                                // InfoRow draws nothing for a null or empty value, so rows for
                                // missing fields simply disappear.
                                InfoRow("产品名称", product.product_name)
                                product.subtitle?.let { InfoRow("副标题", it) }
                                product.category_name?.let { InfoRow("分类", it) }
                                product.brand_name?.let { InfoRow("品牌", it) }
                                // Price and stock here follow the chosen SKU, so they match the
                                // values shown in the header.
                                InfoRow("价格", "¥${displayPrice}")
                                displayOriginal?.let { InfoRow("原价", "¥${it}") }
                                InfoRow("库存", stockForDisplay.toString())
                                product.description?.let { InfoRow("描述", it) }
                            }
                        }

                        2 -> {
                            // 产品参数
                            Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                                // A null param_list is read as empty and shows the no-parameters
                                // message.
                                val params = product.param_list ?: emptyList()
                                if (params.isEmpty()) {
                                    Text("暂无参数信息", color = UiTheme.TEXT_HINT, fontSize = 13.sp)
                                } else {
                                    params.forEach { p ->
                                        Row(
                                            Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            // A null name or value shows as empty text but keeps
                                            // its row; names sit in a fixed 80dp column.
                                            Text(p.param_name ?: "", color = UiTheme.TEXT_HINT, fontSize = 12.sp, modifier = Modifier.width(80.dp))
                                            Text(p.param_value ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 12.sp, modifier = Modifier.weight(1f))
                                        }
                                    }
                                }
                            }
                        }

                        3 -> {
                            // 评论
                            Column(Modifier.fillMaxWidth().background(Color.White)) {
                                // commentResponseTree runs again on ui.comments at every
                                // recomposition of this tab. Each node it returns is drawn as a
                                // top-level thread.
                                val treeNodes = commentResponseTree(ui.comments)
                                if (treeNodes.isNotEmpty()) {
                                    // Profile taps navigate by user id. onReply is remembered so
                                    // the same lambda is passed on each recomposition; it only
                                    // writes replyComment, so it stays valid.
                                    treeNodes.forEach { node ->
                                        CommentThreadItem(
                                            node = node,
                                            isChild = false,
                                            onUserClick = { uid ->
                                                navController.navigate("user_profile?userId=$uid")
                                            },
                                            onReply = remember {
                                                { target -> replyComment = target.toCommentResponse() }
                                            },
                                            loadReplies = { pid, p -> viewModel.loadReplies(pid, p) },
                                            onLoginRequired = { navController.navigate("login") }
                                        )
                                    }
                                } else {
                                    // Until commentsLoaded is true the placeholder says it is
                                    // loading. Afterwards it invites a first comment.
                                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                                        Text(
                                            text = if (ui.commentsLoaded) "暂无评论，快来发表你的看法吧" else "加载中...",
                                            color = UiTheme.TEXT_HINT,
                                            fontSize = 13.sp
                                        )
                                    }
                                }
                            }
                        }
                    }

                    Spacer(Modifier.height(40.dp))
                }

                // ── 评论输入栏 (仅评论 tab) ──
                if (ui.activeTab == 3) {
                    // This bar sits outside the scroll area, under it and above the buy bar, and
                    // only on the comments tab. Only the text and parentId from onSend are used,
                    // and postComment gets an empty success callback.
                    RichCommentInput(
                        onSend = { content, _, _, _, _, _, parentId ->
                            if (requireLogin(navController)) {
                                viewModel.postComment(product.id, content, {}, parentId)
                            }
                        },
                        replyToComment = replyComment,
                        onCancelReply = remember { { replyComment = null } }
                    )
                }

                // ── Buy buttons (Sticky bottom) ──
                Row(
                    Modifier.fillMaxWidth().background(Color.White).padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The secondary button shares the enabled rule and the add-to-cart path with
                    // the button in the quantity row.
                    GreenButton(
                        text = if (isSoldOut) "已售罄" else "加入购物车",
                        modifier = Modifier.weight(1f),
                        enabled = !isSoldOut && !(hasSpec && selectedSku != null && (selectedSku.stock ?: 0) <= 0),
                        onClick = { handleAddCart() }
                    )
                    Spacer(Modifier.width(8.dp))
                    // Buy now repeats the spec and stock checks of handleAddCart, then opens order
                    // confirmation with a single product instead of adding it to the cart.
                    GreenButton(
                        text = "立即购买",
                        modifier = Modifier.weight(1f),
                        primary = true,
                        enabled = !isSoldOut && !(hasSpec && selectedSku != null && (selectedSku.stock ?: 0) <= 0),
                        onClick = {
                            if (hasSpec && ui.matchedSku == null) {
                                Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
                                return@GreenButton
                            }
                            if (isSoldOut) {
                                Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show()
                                return@GreenButton
                            }
                            val route = buildString {
                                append("order_confirm?product_id=${product.id}")
                                ui.matchedSku?.id?.let {
                                    append("&sku_id=$it")
                                }
                                append("&quantity=${ui.quantity}")
                            }
                            navController.navigate(route)
                        }
                    )
                }
            }
            else -> ErrorFull(error = ui.error) { if (id != null) viewModel.load(id) }
        }

        // ── Image preview overlay ──
        if (previewImages.isNotEmpty()) {
            // The overlay is drawn after the main content. onDismiss is remembered and empties
            // previewImages, which removes the overlay; previewIndex is left as it was.
            FullScreenImagePreview(
                images = previewImages,
                initialIndex = previewIndex,
                onDismiss = remember { { previewImages = emptyList() } }
            )
        }
    }
}

// ═══════════════════════════════════════════
//  Product Detail Screen
// ═══════════════════════════════════════════

private fun handleAddCart(
    navController: NavHostController,
    hasSkus: Boolean,
    context: Context,
    soldOut: Boolean,
    vm: ProductDetailViewModel,
    uiState: State<ProductDetailUi>
) {
    // Same checks, in the same order, as the local handleAddCart inside ProductDetailScreen. Here
    // matchedSku and quantity are read through the passed State, so each read sees the value at
    // call time.
    if (!requireLogin(navController)) return
    if (hasSkus && uiState.value.matchedSku == null) {
        Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
        return
    }
    if (soldOut) {
        Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show()
        return
    }
    vm.addCart(uiState.value.quantity) {
        Toast.makeText(context, "已加入购物车", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Type 2 content is a JSON array of image URLs; any other non-blank content
 * is shown as plain text with HTML tags stripped, cut to 500 characters.
 */
private fun parseProductDetail(type: Int?, content: String?): ProductDetailContent {
    // Only type 2 is tried as an image array. A type-2 value that fails to parse or parses to an
    // empty list falls through to the text branch, so its raw text is shown with tags stripped.
    if (type == 2 && !content.isNullOrBlank()) {
        val images = runCatching {
            Json.decodeFromString<List<String>>(content)
        }.getOrElse { emptyList() }
        if (images.isNotEmpty()) {
            return ProductDetailContent(true, images, "")
        }
    }
    if (!content.isNullOrBlank()) {
        // The regex removes everything from a < to the next >, so "<p>Hi<br/>there</p>" becomes
        // "Hithere". The 500-character cut applies after stripping, and entities such as &amp;
        // stay as written.
        val text = Regex("<[^>]+>").replace(content, "").take(500)
        return ProductDetailContent(true, emptyList(), text)
    }
    // Null or blank content gives hasDetail false, which the detail tab shows as its empty
    // message.
    return ProductDetailContent(false, emptyList(), "")
}

// ═══════════════════════════════════════════
//  Category Screen
// ═══════════════════════════════════════════

@Composable
fun CategoryScreen(navController: NavHostController) {
    // Loads once on entry through LaunchedEffect(Unit) and shows a spinner while loading. After
    // that it shows a fixed 96dp column of top-level names beside one list of every category
    // followed by its children.
    val vm: CategoryViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) { vm.load() }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        TopBar("商品分类", null)
        if (ui.loading) {
            LoadingFull()
        } else {
            Row(Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .width(96.dp)
                        .fillMaxHeight()
                        .background(Color(0xFFF5F5F5)),
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // The left-hand names are display only; nothing here reacts to a tap or
                    // scrolls the right-hand list.
                    items(ui.categories) { category ->
                        Text(
                            text = category.category_name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp)
                        )
                    }
                }
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                ) {
                    // Headers and children share one LazyColumn, so their keys get h_ and s_
                    // prefixes. A category and a child with the same id would otherwise produce a
                    // duplicate key, which LazyColumn rejects. Child ids still have to be unique
                    // across all categories.
                    ui.categories.forEach { category ->
                        item(key = "h_${category.id}") {
                            Text(
                                text = category.category_name,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(8.dp)
                            )
                        }
                        (category.children ?: emptyList()).forEach { sub ->
                            item(key = "s_${sub.id}") {
                                // Tapping a child opens the product list filtered by its id.
                                // Headers are not tappable, and a null children list adds no rows.
                                Text(
                                    text = sub.category_name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { navController.navigate("product_list?category_id=${sub.id}") }
                                        .padding(8.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// ==================== 购物车页 ====================
@Composable
fun CartScreen(navController: NavHostController) {
    // Cart page: loads on entry, reloads on pull, and bases select-all, the total and checkout
    // only on items whose stock still covers their quantity.
    val vm: CartViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // pendingRemove drives the delete confirmation. editSpecItem and editSpecProduct drive the
    // spec sheet, which appears only once both are set.
    var pendingRemove by remember { mutableStateOf<CartItem?>(null) }
    var editSpecItem by remember { mutableStateOf<CartItem?>(null) }
    var editSpecProduct by remember { mutableStateOf<Product?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { vm.load() }
    // The toast uses the nav controller's context and fires once for each new error message.
    LaunchedEffect(ui.error) { ui.error?.let { Toast.makeText(navController.context, it, Toast.LENGTH_SHORT).show() } }

    val pullState = rememberPullRefreshState(
        refreshing = ui.refreshing,
        onRefresh = { vm.refresh() }
    )

    // 库存为 null 时不视为失效；库存为 0 或不足购买数量时失效
    val invalidIds = ui.items.filter {
        // With qty 3: null stock stays valid, stock 0 or 2 is invalid, and stock 3 or more is
        // valid.
        val stock = it.stock
        stock != null && (stock <= 0 || stock < it.qty)
    }.map { it.id }.toSet()
    // Invalid items stay in the list below but are left out of select-all, the total and checkout.
    val validItems = ui.items.filter { it.id !in invalidIds }
    // allSelected is false when there are no valid items, so a cart with only invalid items never
    // shows the select-all tick.
    val allSelected = validItems.isNotEmpty() && validItems.all { it.isSelected }
    val checkedItems = validItems.filter { it.isSelected }
    // The total is a Double sum of price × qty over valid, selected items. For example, 10.0 × 2
    // plus 3.5 × 1 gives 23.5, and an invalid item adds nothing even when selected.
    val checkedTotal = validItems
        .filter { it.isSelected }
        .fold(0.0) { acc, it -> acc + it.price * it.qty }
    val checkedCount = checkedItems.size

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "购物车", onBack = { navController.popBackStack() })

        when {
            // Loading replaces everything and an empty cart shows the empty state. The totals bar
            // appears only when there are items.
            ui.loading -> LoadingFull()
            ui.items.isEmpty() -> EmptyState(message = "购物车空空如也")
            else -> {
                // pullRefresh sits on the Box, and the indicator is aligned top centre in the same
                // Box, so it draws over the list.
                Box(Modifier.fillMaxWidth().weight(1f).pullRefresh(pullState)) {
                    LazyColumn(
                        Modifier.fillMaxSize().padding(5.dp)
                    ) {
                        // Rows are keyed by id, so each keeps its place across updates; ids must
                        // be unique.
                        items(ui.items, key = { it.id }) { item ->
                            CartItemRow(
                                item = item,
                                onSelectChange = { s -> vm.select(item.id, s) },
                                onQtyChange = { q -> vm.updateQty(item.id, q) },
                                onRemove = { pendingRemove = item },
                                onEditSpec = {
                                    editSpecItem = item
                                    scope.launch {
                                        // The sheet opens only after the product arrives:
                                        // editSpecItem is set first and editSpecProduct only on
                                        // success. A missing product_id is sent as an empty
                                        // string. A null result fails through !!, which clears
                                        // editSpecItem, so the sheet never opens.
                                        runCatching { vm.getProduct(item.product_id ?: "")!! }
                                            .onSuccess { editSpecProduct = it }
                                            .onFailure {
                                                editSpecItem = null
                                            }
                                    }
                                }
                            )
                        }
                    }
                    PullRefreshIndicator(
                        refreshing = ui.refreshing,
                        state = pullState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentColor = LureColors.primary
                    )
                }

                Column(
                    Modifier.fillMaxWidth().background(Color.White)
                ) {
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.clickable {
                                // Select-all touches only valid items. If any valid item is
                                // unselected, allSelected is false and every valid id is sent with
                                // true; otherwise they are all sent with false.
                                val ids = validItems.map { it.id }
                                vm.selectAll(ids, !allSelected)
                            }
                        ) {
                            Box(
                                Modifier
                                    .size(20.dp)
                                    .border(
                                        BorderStroke(1.5.dp, if (allSelected) LureColors.primary else Color(0xFFCCCCCC)),
                                        RoundedCornerShape(50)
                                    )
                                    .background(if (allSelected) LureColors.primary else Color.Transparent, RoundedCornerShape(50)),
                                contentAlignment = Alignment.Center
                            ) { if (allSelected) Text("✓", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                            Spacer(Modifier.width(6.dp))
                            Text("全选", fontSize = 13.sp, color = UiTheme.TEXT_PRIMARY)
                        }
                        Spacer(Modifier.weight(1f))
                        Text("合计：", fontSize = 12.sp, color = UiTheme.TEXT_SECONDARY)
                        PriceText(checkedTotal, TextStyle(color = UiTheme.ORANGE, fontSize = 16.sp, fontWeight = FontWeight.Bold))
                        Spacer(Modifier.width(12.dp))
                        // Checkout needs at least one valid, selected item. Selected ids A and B
                        // give order_confirm?cart_item_ids=A,B.
                        GreenButton("结算", Modifier, true, checkedCount > 0, onClick = {
                            val ids = checkedItems.joinToString(",") { it.id }
                            navController.navigate("order_confirm?cart_item_ids=$ids")
                        })
                    }
                }
            }
        }
    }

    // ==== 删除确认 ====
    if (pendingRemove != null) {
        // The confirm handler reads the id before clearing pendingRemove, because !! on the
        // cleared value would throw.
        val name = pendingRemove?.product_name ?: ""
        ConfirmPanel(
            title = "删除商品",
            message = "确定从购物车中移除「$name」吗？",
            confirmText = "删除",
            confirmColor = UiTheme.RED,
            onConfirm = {
                val id = pendingRemove!!.id
                pendingRemove = null
                vm.remove(id)
            },
            onCancel = { pendingRemove = null }
        )
    }

    // ==== 编辑规格弹窗 ====
    val editing = editSpecItem
    // Both are copied to locals so the null checks below smart-cast for the sheet's arguments.
    val editProduct = editSpecProduct
    if (editing != null && editProduct != null) {
        // 按 sku_id 定位当前 SKU；找不到时回退到 spec_desc 按 sku_name 匹配
        val initialSelected = remember(editing, editProduct) {
            // The SKU whose id equals the item's sku_id wins, if it has specValueIds. Otherwise
            // the first SKU whose sku_name equals spec_desc is used. The winner's ids are parsed
            // into the starting selection, and an empty map is used when neither is found.
            val skus = editProduct.sku_list
            val byId = skus?.firstOrNull { it.id == editing.sku_id }
            val matched = byId?.specValueIds?.let { parseSpecValueIds(it) }
                ?: skus?.firstOrNull { it.sku_name == editing.spec_desc }?.specValueIds?.let { parseSpecValueIds(it) }
            Log.d("CartSpec", "initial sku_id=${editing.sku_id} byId=${byId?.id} spec_desc=${editing.spec_desc} size=${matched?.size}")
            matched ?: emptyMap()
        }
        // The sheet returns the chosen SKU id. The cart item keeps its own id and gets the new SKU
        // id and, as its spec text, that SKU's sku_name. Both dismiss and confirm clear the two
        // fields, which closes the sheet.
        EditSpecSheet(
            product = editProduct,
            currentSelection = initialSelected,
            onDismiss = {
                editSpecItem = null
                editSpecProduct = null
            },
            onConfirm = { newSkuId ->
                Log.d("CartSpec", "onConfirm skuId=$newSkuId")
                if (newSkuId != null) {
                    // 按新 skuId 取对应的 sku_name 作为规格描述
                    val newSpec = editProduct.sku_list?.firstOrNull { it.id == newSkuId }?.sku_name
                    vm.updateSku(editing.id, newSkuId, newSpec)
                }
                editSpecItem = null
                editSpecProduct = null
            }
        )
    }
}

/**
 * One cart row: the select circle, image, name, spec (tapping it edits the spec), price, the
 * quantity stepper and removal.
 */
@Composable
private fun CartItemRow(
    item: CartItem,
    onSelectChange: (Boolean) -> Unit,
    onQtyChange: (Int) -> Unit,
    onRemove: () -> Unit,
    onEditSpec: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the circle sends the opposite of the current isSelected; the row draws whatever
        // state comes back and changes nothing itself.
        Box(
            Modifier
                .size(20.dp)
                .border(BorderStroke(1.5.dp, if (item.isSelected) LureColors.primary else Color(0xFFCCCCCC)), RoundedCornerShape(50))
                .background(if (item.isSelected) LureColors.primary else Color.Transparent, RoundedCornerShape(50))
                .clickable { onSelectChange(!item.isSelected) },
            contentAlignment = Alignment.Center
        ) { if (item.isSelected) Text("✓", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        Spacer(Modifier.width(8.dp))
        // The image is clipped to a rounded 80dp square, with a cart glyph passed as the fallback
        // content.
        NetworkImage(item.image_url, Modifier.size(80.dp).clip(RoundedCornerShape(6.dp)), "🛒")
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            Text(item.product_name.orEmpty(), color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp, maxLines = 2)
            // Without spec_desc no tag is drawn, so such an item offers no way into the spec
            // sheet.
            if (!item.spec_desc.isNullOrEmpty()) {
                Text(
                    item.spec_desc,
                    color = UiTheme.TEXT_HINT,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(top = 4.dp).clip(RoundedCornerShape(4.dp)).background(UiTheme.BG).clickable { onEditSpec() }.padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                PriceText(item.price, TextStyle(color = UiTheme.ORANGE, fontSize = 14.sp, fontWeight = FontWeight.Bold))
                Spacer(Modifier.weight(1f))
                // The stepper stops at 1; taking an item out goes through the delete text and its
                // confirmation.
                Stepper(item.qty, onQtyChange)
            }
        }
        Spacer(Modifier.width(8.dp))
        Text("删除", color = UiTheme.TEXT_HINT, fontSize = 12.sp, modifier = Modifier.clickable { onRemove() })
    }
}

// Parses a SKU's spec value ids, stored as a JSON object of spec key to value id.
private fun parseSpecValueIds(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) {
        return emptyMap()
    }
    // For {"color":"7","size":"12"} the result is color→7 and size→12. Any parse error, including
    // a JSON array in place of an object, returns an empty map rather than a partial one.
    return try {
        val obj = JSONObject(raw)
        val result = mutableMapOf<String, String>()
        obj.keys().forEach { key ->
            result[key] = obj.getString(key)
        }
        result
    } catch (_: Exception) {
        emptyMap()
    }
}

// Finds the SKU whose spec values equal the selection; only once every spec group has a choice.
private fun matchSku(product: Product, selected: Map<String, String>): ProductSku? {
    // A null or empty sku_list means there is nothing to match.
    val skus = product.sku_list ?: return null
    if (skus.isEmpty()) return null
    // Example with two spec groups: {color→7} has size 1 and gives null, while {color→7, size→12}
    // returns the first SKU whose parsed ids hold color 7 and size 12. With no spec groups and an
    // empty selection, the first SKU matches.
    val expectedSize = product.spec_list?.size ?: 0
    if (selected.size != expectedSize) return null
    // Only keys in the selection are compared, so extra keys in a SKU's ids do not block a match.
    return skus.firstOrNull { sku ->
        val ids = parseSpecValueIds(sku.specValueIds)
        if (selected.isEmpty()) true else selected.all { (specKey, valueId) ->
            ids[specKey] == valueId
        }
    }.also { matched ->
        Log.d("CartSpec", "matchSku selectedCount=${selected.size} groupCount=$expectedSize matchedId=${matched?.id}")
    }
}

/**
 * Bottom sheet for choosing another SKU for a cart item. The selection starts from
 * currentSelection, which is read only on first composition, and maps each group's spec_name to
 * the chosen value. matchSku finds the SKU, and only a match enables confirm, which passes that
 * SKU's id.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EditSpecSheet(
    product: Product,
    currentSelection: Map<String, String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val selected = remember { mutableStateOf(currentSelection) }
    // Recomputed only when the selection map is replaced, and each tap builds a new map.
    val matchedSku = remember(selected.value) { matchSku(product, selected.value) }
    val canConfirm = (product.spec_list?.size ?: 0) > 0 && selected.value.size == (product.spec_list?.size ?: 0)

    BottomSheetPanel(title = "修改规格", onDismiss = onDismiss, heightFraction = 0.70f) {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                // A null spec_list shows no groups, and a null spec_values shows an empty row.
                itemsIndexed(product.spec_list.orEmpty()) { _, spec ->
                    Text(spec.spec_name.orEmpty(), color = UiTheme.TEXT_0c15, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    FlowRow {
                        spec.spec_values.orEmpty().forEach { value ->
                            // A spec value is a plain name here, with no sold-out flag of its own.
                            val isSelected = selected.value[spec.spec_name] == value
                            // A tap copies the map and stores this group's value, replacing any
                            // earlier choice in the same group. A null spec_name is stored under
                            // an empty key.
                            SpecOptionChip(
                                text = value,
                                soldOut = false,
                                selected = isSelected,
                                enabled = true,
                                onClick = {
                                    selected.value = selected.value.toMutableMap().apply { put(spec.spec_name.orEmpty(), value) }
                                },
                            )
                        }
                    }
                }
            }

            Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The price shows only when a SKU matches; a null SKU price shows as ¥0.0.
                if (matchedSku != null) {
                    Text("¥${matchedSku.price ?: 0.0}", color = UiTheme.ORANGE_0d7, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.weight(1f))
                // Disabled with its prompt text until a SKU matches. Once enabled, it confirms
                // with the matched id, or with an empty string if that SKU has none.
                GreenButton(
                    if (matchedSku == null) "请选择规格" else "确认修改",
                    Modifier,
                    true,
                    matchedSku != null,
                    onClick = { onConfirm(matchedSku!!.id.orEmpty()) },
                )
            }
        }
    }
}

/** One spec value to pick; a sold-out or disabled value can't be tapped. */
@Composable
private fun SpecOptionChip(
    text: String,
    soldOut: Boolean,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The chip is clickable only when enabled and not sold out. A selected chip keeps its orange
    // text even when it cannot be tapped.
    Box(
        Modifier.padding(end = 8.dp, bottom = 8.dp).clip(RoundedCornerShape(16.dp))
            .background(if (selected) Color(0xFFFFF7E6) else Color(0xFFF5F5F5))
            .then(if (enabled && !soldOut) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 6.dp)
    ) {
        // The text colour checks selected first, then whether the chip can be tapped, and
        // otherwise uses the disabled grey. A sold-out value gets a suffix after its text.
        Text(
            if (soldOut) "$text(售罄)" else text,
            color = if (selected) UiTheme.ORANGE else if (enabled && !soldOut) UiTheme.TEXT_SECONDARY else UiTheme.TEXT_DISABLED,
            fontSize = 12.sp
        )
    }
}

/**
 * Brand list: loads once on entry, shows a spinner while loading, then a fixed three-column grid
 * over ui.brands. Each cell is drawn by the function that BrandListItemContent returns, called
 * with the grid's item scope and the cell index.
 */
@Composable
fun BrandListScreen(navController: NavHostController) {
    val brandListViewModel = hiltViewModel<BrandListViewModel>()
    val ui = brandListViewModel.ui.collectAsStateWithLifecycle()
    // Unit as the key means the load runs once per entry into composition, not on recomposition.
    LaunchedEffect(key1 = Unit, block = { brandListViewModel.load() })
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar("品牌", { navController.popBackStack() })
        if (ui.value.loading) {
            LoadingFull()
        } else {
            val list = ui.value.brands
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize().padding(5.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(list.size) { i ->
                    BrandListItemContent(list, navController)(this, i)
                }
            }
        }
    }
}

// Brand detail screen: loads the brand by its id, then shows the top bar, the tab row,
// the detail list or the product grid, and a full-screen preview of a tapped detail image.
@Composable
fun BrandDetailScreen(navController: NavHostController, id: String?) {
    val vm: BrandDetailViewModel = hiltViewModel()
    // The state is kept both as the State object and as a delegate. This function reads ui, while
    // the item objects below are given uiState and read it themselves.
    val uiState = vm.ui.collectAsStateWithLifecycle()
    val ui by uiState

    // A null id loads nothing, and the retry below does nothing for it either.
    LaunchedEffect(id) { id?.let { vm.load(it) } }

    val brand = ui.brand
    // Detail images are parsed only for detail_type 2. isImageDetail is true only when that parse
    // gives at least one URL, and BrandDetailImageItem receives both values.
    val detailImages = remember(brand) {
        if (brand != null && brand.detail_type == 2) {
            parseImageList(brand.detail_content)
        } else emptyList()
    }
    val isImageDetail = detailImages.isNotEmpty()

    // These are held as MutableState objects rather than delegates so BrandDetailImageItem can
    // write them. A non-empty list opens the preview at the bottom.
    val previewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    val previewIndex = remember { mutableIntStateOf(0) }

    Column(modifier = Modifier.fillMaxSize().background(UiTheme.BG)) {
        TopBar(ui.brand?.brand_name ?: "品牌详情") { navController.popBackStack() }

        when {
            // Loading is checked first, so a reload hides the whole page. A missing brand after
            // loading shows the error, with a generic message when ui.error is null.
            ui.loading -> LoadingFull()
            ui.brand == null -> ErrorFull(message = ui.error ?: "加载失败", onRetry = { id?.let { vm.load(it) } })
            else -> {
                // 页签
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Two tabs with indexes 0 and 1 that match the when below; the selected label
                    // turns green and bold.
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

                when (ui.tab) {
                    0 -> {
                        // 品牌详情页
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(8.dp, 8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each item object is built on every composition and its Content is
                            // called with that object as receiver.
                            item { with(BrandDetailInfoItem(uiState, navController, vm)) { Content() } }
                            item { with(BrandDetailImageItem(isImageDetail, detailImages, previewImages, previewIndex, uiState)) { Content() } }
                        }
                    }
                    // The empty message shows only when there are no assets and none are loading;
                    // while assets are still loading, the grid is shown.
                    1 -> {
                        // 产品列表页
                        if (ui.assets.isEmpty() && !ui.assetLoading) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text("该品牌暂无产品", color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
                            }
                        } else {
                            // A fixed two columns of asset cards.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.fillMaxSize().padding(5.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Each card opens through an OpenAssetDetail built for its asset,
                                // whose invoke is passed as the click handler.
                                items(ui.assets) { asset ->
                                    AssetCard(asset, OpenAssetDetail(navController, asset)::invoke)
                                }
                                // The load-more cell is a plain grid item, so it takes one of the
                                // two columns after the last card. It shows while assetHasMore is
                                // true, and each tap calls loadMoreAssets.
                                if (ui.assetHasMore) {
                                    item {
                                        Box(
                                            modifier = Modifier.fillMaxWidth().padding(16.dp).clickable { vm.loadMoreAssets() },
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

        // The preview opens at the index an image item stored. Dismissing clears the list and
        // leaves the index as it is.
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
 * A label above a bold value, centred. The value stays on one line and ends in an ellipsis when it
 * is too long.
 */
@Composable
private fun MetaCell(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = UiTheme.TEXT_LIGHT, fontSize = 10.sp)
        Text(value, color = UiTheme.TEXT_PRIMARY, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * The brand's info card: logo, name, origin, meta row and how to get its price list. The price
 * list comes through the official account; no screen of the app shows it.
 */
@Composable
internal fun BrandDetailInfoCardContent(
    uiState: State<BrandDetailUi>,
    navController: NavHostController,
    vm: BrandDetailViewModel,
) {
    // The state is read once here; every field below has its own fallback for a null brand or a
    // null field.
    val ui = uiState.value
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetworkImage(ui.brand?.logo_url, Modifier.size(195.dp).clip(RoundedCornerShape(16.dp)), "🏷️")
        Text(ui.brand?.brand_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(
            ui.brand?.region_name ?: "未知", color = UiTheme.TEXT_LIGHT, fontSize = 12.sp,
            modifier = Modifier.clip(UiTheme.ShapeButton).background(UiTheme.TEXT_LIGHT.copy(alpha = 0.1f))
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Annual sales go through formatCount, so 25000 shows as 2.5万. Missing meta values
            // show a dash.
            MetaCell("年销量", ui.brand?.annual_sales?.let { formatCount(it) } ?: "—")
            MetaCell("主流产品", ui.brand?.mainstream_product ?: "—")
            MetaCell("质量", ui.brand?.quality_level ?: "—")
        }
        // The account name and price list name are filled into the instruction text, with a dash
        // or a default name when missing.
        Text(
            "请关注公众号“${ui.brand?.wechat_official_account ?: "—"}”，发送邮箱，获取”${ui.brand?.price_list_name ?: "价格表"}“",
            color = UiTheme.GREEN, fontSize = 11.sp, textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().clip(UiTheme.ShapeBlock)
                .background(UiTheme.GREEN.copy(alpha = 0.05f))
                .padding(8.dp)
        )
        Text(
            "扫码关注公众号，即可联系客服",
            color = UiTheme.TEXT_LIGHT, fontSize = 10.sp, textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * A grid card for one manufacturer asset showing its cover, a discontinued badge, the name and
 * prices; the whole card is the click target.
 */
@Composable
fun AssetCard(asset: ManufacturerAsset, onClick: () -> Unit) {
    // Cover: first non-blank image, otherwise the first entry of the comma-separated main_image_url
    val cover = remember(asset.images, asset.main_image_url) {
        (asset.images?.firstOrNull()?.takeIf { it.isNotBlank() })
            ?: (asset.main_image_url.orEmpty().split(",").firstOrNull()?.trim()?.takeIf { it.isNotBlank() }).orEmpty()
    }
    // Only the first entry of images is tried: ["", "b.jpg"] moves on to main_image_url, where
    // "a.jpg, c.jpg" gives a.jpg. With neither field, the cover is an empty string.
    LureCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column {
            Box(contentAlignment = Alignment.TopStart) {
                NetworkImage(cover, Modifier.fillMaxWidth().aspectRatio(4f / 3f).clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)), contentDescription = "图")
                // production_status 0 puts a badge on the top-left of the image; any other value,
                // or null, shows none.
                if (asset.production_status == 0) Text("已停产", color = Color.White, fontSize = 10.sp, modifier = Modifier.align(Alignment.TopStart).background(Color(0xAA000000)).padding(horizontal = 6.dp, vertical = 2.dp))
            }
            Column(Modifier.padding(8.dp)) {
                Text(asset.product_name ?: "", color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    // A null price shows as ¥0. The original is struck through only when it is
                    // above the price, with null counted as 0.0, for example 59.0 over 39.0.
                    val currentPrice = asset.price ?: 0
                    Text("¥$currentPrice", color = Color(0xFFE53935), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    val originalPrice = asset.original_price ?: 0.0
                    if (originalPrice > (asset.price ?: 0.0)) {
                        Spacer(Modifier.width(6.dp))
                        Text("¥${asset.original_price}", color = UiTheme.TEXT_SECONDARY, fontSize = 11.sp, textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough)
                    }
                }
            }
        }
    }
}

/**
 * Detail page for one manufacturer asset: banner, info card, three tabs (image detail, basic info,
 * comments), a comment bar on the comments tab, image preview and a report dialog. While loading,
 * or when there is no asset, the Column ends early, so neither the preview nor the report dialog
 * is drawn in those states.
 */
@Composable
fun ManufacturerAssetDetailScreen(navController: NavHostController, id: String?) {
    val vm: ManufacturerAssetDetailViewModel = hiltViewModel()
    val uiState = vm.ui.collectAsStateWithLifecycle()
    val ui by uiState
    // This context goes to submitComment together with the comment's content.
    val context = LocalContext.current
    LaunchedEffect(id) {
        if (id != null) vm.load(id)
    }
    val showReport = remember { mutableStateOf(false) }
    val priceRed = Color(0xFFE53935)
    val a = ui.asset
    // Same banner rule as the product page: non-blank images, or else the comma-split
    // main_image_url.
    val bannerImages = remember(a) {
        val imgs = a?.images?.filter { it.isNotBlank() }
        if (!imgs.isNullOrEmpty()) imgs else a?.main_image_url?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }.orEmpty()
    }
    // Detail images are parsed only for detail_type 2; any other type gives an empty list and
    // isImageDetail false.
    val detailImages = remember(a) { if (a?.detail_type == 2) parseImageList(a.detail_content) else emptyList() }
    val isImageDetail = detailImages.isNotEmpty()
    val previewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    val previewIndex = remember { mutableIntStateOf(0) }
    var replyComment by remember { mutableStateOf<CommentResponse?>(null) }
    Column(Modifier.fillMaxSize().background(UiTheme.BG)) {
        TopBar(a?.product_name ?: "产品详情") { navController.popBackStack() }
        // return@Column ends this Column's content, so the spinner or the error stands alone under
        // the top bar.
        if (ui.loading) {
            LoadingFull()
            return@Column
        }
        if (a == null) {
            ErrorFull(message = ui.error ?: "加载失败") { if (id != null) vm.load(id) }
            return@Column
        }
        // weight(1f) leaves room below for the comment bar when the comments tab is open.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            item {
                Spacer(Modifier.height(12.dp))
                if (bannerImages.isNotEmpty()) {
                    Card(
                        Modifier
                            .fillMaxWidth()
                            .height(220.dp)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        // Tapping a banner page opens the preview over all banner images, starting
                        // at that page.
                        SwipeRow(Modifier.fillMaxSize(), bannerImages) { idx ->
                            previewImages.value = bannerImages
                            previewIndex.intValue = idx
                        }
                    }
                }
            }
            item {
                // The content object is built from the asset, the price colour, state, navigation,
                // the view model and the report flag, and its invoke draws the card body.
                Card(Modifier.fillMaxWidth().padding(12.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    // Name, price, counts, the like/favorite/report chips and the tags.
                    with(ManufacturerAssetDetailContent(a, priceRed, uiState, navController, vm, showReport)) { invoke() }
                }
            }
            item {
                // The comments label shows ui.comments.size, the number of entries currently in
                // state.
                TabRow(selectedTabIndex = ui.tab, containerColor = Color.White) {
                    Tab(selected = ui.tab == 0, onClick = { vm.setTab(0) }, text = { Text("图文详情") })
                    Tab(selected = ui.tab == 1, onClick = { vm.setTab(1) }, text = { Text("基本信息") })
                    Tab(selected = ui.tab == 2, onClick = { vm.setTab(2) }, text = { Text("评论(${ui.comments.size})") })
                }
            }
            // Tab content is added as items of this same LazyColumn, so it scrolls together with
            // the banner and the card.
            when (ui.tab) {
                0 -> item { with(ManufacturerAssetDetailItem(isImageDetail, detailImages, a, previewImages, previewIndex)) { invoke() } }
                1 -> item {
                    Column(Modifier.fillMaxWidth().background(Color.White)) {
                        with(ManufacturerAssetInfoColumn(a)) { invoke() }
                    }
                }
                2 -> {
                    if (ui.comments.isEmpty()) {
                        item {
                            EmptyState(message = "暂无评论")
                        }
                    } else {
                        // Only top-level comments become list items. Their replies are loaded and
                        // drawn by CommentThreadItem.
                        val tree = commentResponseTree(ui.comments)
                        items(tree) { node ->
                            CommentThreadItem(
                                node = node,
                                isChild = false,
                                onUserClick = { uid ->
                                    navController.navigate("user_profile?userId=$uid")
                                },
                                onReply = { target -> replyComment = target.toCommentResponse() },
                                loadReplies = { pid, p -> vm.loadReplies(pid, p) },
                                onLoginRequired = { navController.navigate("login") }
                            )
                        }
                        // The end marker follows the threads only when comments exist.
                        item {
                            Text("已经到底啦~", color = UiTheme.FG_9aa4bf, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(12.dp), textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
        // 底部评论输入：仅在"评论"tab时显示
        if (ui.tab == 2) {
            val replyTarget = replyComment
            // Takes the seven values from RichCommentInput. All but the sixth go to submitComment,
            // and only after requireLogin passes.
            val onSendComment: (String, Uri?, Int, List<Uri>, List<String>, List<String>, String?) -> Unit = { content, voiceUri, voiceSeconds, imageUris, mentionedIds, _, parentId ->
                if (requireLogin(navController)) {
                    vm.submitComment(context, content, voiceUri, voiceSeconds, imageUris, mentionedIds, parentId)
                }
            }
            // The reply target is set by a thread's reply action and cleared through onClearReply.
            RichCommentInput(
                replyTarget = replyTarget,
                onClearReply = { replyComment = null },
                onSend = onSendComment,
                modifier = Modifier.fillMaxWidth().background(Color.White)
            )
        }
        val previewList = previewImages.value
        if (previewList.isNotEmpty()) {
            FullScreenImagePreview(
                images = previewList,
                initialIndex = previewIndex.intValue,
                onDismiss = { previewImages.value = emptyList() }
            )
        }
        if (showReport.value) {
            // The report is made against this screen's id, or an empty string if that is null.
            // Confirming hides the dialog first, then calls report with an empty callback.
            ReportDialog(
                targetType = "manufacturer_asset",
                targetId = id ?: "",
                containerType = "",
                onConfirm = { violationType, reportReason, description ->
                    showReport.value = false
                    vm.report(violationType, reportReason, description) {}
                },
                onDismiss = { showReport.value = false }
            )
        }
    }
}

/** Swipeable images, one a page; tapping one calls onClick with its index. */
@Composable
private fun SwipeRow(modifier: Modifier, images: List<String>, onClick: (Int) -> Unit) {
    // pageCount is a lambda, so the pager follows the list. Unlike the product banner there are no
    // dots, and the tap keeps the default ripple.
    val pagerState = rememberPagerState(pageCount = { images.size })
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        NetworkImage(images[page], Modifier.fillMaxSize().clickable { onClick(page) }, "图")
    }
}

/**
 * Plain accessors: each one reads or writes the value of the state holder passed in and does
 * nothing else.
 */
private fun manufacturerAssetDetailLambda115(state: MutableState<Boolean>): Boolean = state.value
private fun manufacturerAssetDetailLambda116(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun manufacturerAssetDetailLambda124(state: MutableState<List<String>>): List<String> = state.value
private fun manufacturerAssetDetailLambda127(state: MutableIntState): Int = state.intValue
private fun manufacturerAssetDetailLambda130(state: MutableState<CommentResponse?>): CommentResponse? = state.value

/**
 * A small text chip for a count action: orange text on a faint orange background when active, grey
 * on light grey otherwise. The whole chip is clickable.
 */
@Composable
fun StatActionChip(
    active: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (active) androidx.compose.ui.graphics.Color(0xFFFF9800).copy(alpha = 0.12f)
                else androidx.compose.ui.graphics.Color(0xFFF5F5F5),
            )
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = if (active) androidx.compose.ui.graphics.Color(0xFFFF9800) else androidx.compose.ui.graphics.Color(0xFF666666),
        fontSize = 12.sp,
    )
}

// Counts of ten thousand and more are shown in units of 万 with one decimal.
fun formatCount(n: Int): String =
    if (n >= 10000) String.format("%.1f万", n / 10000f) else "$n"

/**
 * A fixed 80dp label beside a value. It returns before drawing anything when value is null or
 * empty, so callers can pass optional fields directly.
 */
@Composable
fun InfoRow(label: String, value: String?) {
    if (value.isNullOrEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, modifier = Modifier.width(80.dp), color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
        Text(value, color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp)
    }
}

/**
 * Rounded button: a primary button is filled green, any other has a green outline on a transparent
 * background. Disabled turns the fill or outline grey, drops the click handler and makes the text
 * bold.
 */
@Composable
fun GreenButton(
    text: String,
    modifier: Modifier = Modifier,
    primary: Boolean = false,
    enabled: Boolean = true,
    verticalPadding: Dp = 8.dp,
    fontSize: TextUnit = 12.sp,
    radius: Dp = 20.dp,
    onClick: () -> Unit,
) {
    // bg matters only for primary buttons; outline buttons always use a transparent background.
    val bg = if (enabled) UiTheme.GREEN else androidx.compose.ui.graphics.Color(0xFFADADAD)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radius))
            .background(
                if (primary) {
                    bg
                } else {
                    androidx.compose.ui.graphics.Color.Transparent
                },
            )
            .then(
                if (!primary) {
                    Modifier
                        .border(1.dp, if (enabled) UiTheme.GREEN else androidx.compose.ui.graphics.Color(0xFFADADAD), RoundedCornerShape(radius))
                } else {
                    Modifier
                },
            )
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = verticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        // Text colour: white on any filled button, grey on a disabled outline, green on an enabled
        // outline. For example, a primary disabled button has a grey fill, white bold text and no
        // click.
        Text(
            text,
            color = when {
                !enabled && primary -> androidx.compose.ui.graphics.Color.White
                !enabled -> androidx.compose.ui.graphics.Color(0xFF9E9E9E)
                primary -> androidx.compose.ui.graphics.Color.White
                else -> UiTheme.GREEN
            },
            fontSize = fontSize,
            fontWeight = if (enabled) FontWeight.Normal else FontWeight.Bold,
        )
    }
}

// Quantity stepper; decrementing never goes below 1.
@Composable fun Stepper(value: Int, onValue: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The minus box ignores taps at 1 or below. Plus always passes value + 1 with no upper
        // limit, so any cap must come from the caller.
        Box(Modifier.size(28.dp).background(Color(0xFFF0F0F0)).clickable { if (value > 1) onValue(value - 1) }, contentAlignment = Alignment.Center) { Text("-", fontSize = 16.sp) }
        Text(value.toString(), Modifier.padding(horizontal = 8.dp), fontSize = 12.sp)
        Box(Modifier.size(28.dp).background(Color(0xFFF0F0F0)).clickable { onValue(value + 1) }, contentAlignment = Alignment.Center) { Text("+", fontSize = 16.sp) }
    }
}
