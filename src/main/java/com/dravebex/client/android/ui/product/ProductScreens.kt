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

/** Parse a JSON array of image URLs, or of objects with "url"/"image_url"/"img"; empty list on failure */
private fun parseImageList(content: String?): List<String> {
    if (content.isNullOrEmpty()) return emptyList()
    return runCatching {
        Json.decodeFromString<List<String>>(content)
    }.getOrElse {
        runCatching {
            // This fallback accepts objects whose values are all strings. Any other value type
            // makes decoding fail and yields an empty list. Objects with none of the keys are
            // dropped. The key precedence is url, then image_url, then img.
            val arr = Json.decodeFromString<List<Map<String, String>>>(content)
            arr.mapNotNull { it["url"] ?: it["image_url"] ?: it["img"] }
        }.getOrElse { emptyList() }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductDetailScreen(navController: NavHostController, id: String?) {
    val viewModel: ProductDetailViewModel = hiltViewModel()
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    // The navigation controller's context is used only for the Toast messages on this screen.
    val context = navController.context

    // This re-runs whenever id changes. With a null id nothing is loaded, and the retry below does
    // nothing either.
    LaunchedEffect(id) {
        if (id != null) viewModel.load(id)
    }

    val product = ui.product

    // Build image list: images[] first, fallback to main_image_url
    val bannerImages = remember(product) {
        // takeIf turns a list that is empty after dropping blanks into null, so main_image_url is
        // used only when images has no usable entry. For example, "a.jpg, b.jpg,," yields
        // ["a.jpg", "b.jpg"].
        product?.images?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
            ?: product?.main_image_url?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }
            ?: emptyList()
    }

    // Parse detail_content JSON
    val detailContent = remember(product) {
        parseProductDetail(product?.detail_type, product?.detail_content)
    }

    var previewImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }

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
        when {
            // The spinner shows only on the first load. While reloading, an already loaded product
            // stays on screen instead.
            ui.loading && product == null -> LoadingFull()
            product != null -> {
                val skuList = product.sku_list ?: emptyList()
                val specList = product.spec_list ?: emptyList()
                val hasSpec = skuList.isNotEmpty()
                // SKU stocks are summed with null counted as 0, so stocks 3, null and 2 give 5.
                // isSoldOut looks at every SKU, not the selected one, so a product stays on sale
                // while any SKU has stock.
                val totalStock = if (hasSpec) skuList.sumOf { it.stock ?: 0 } else (product.stock ?: 0)
                val isSoldOut = totalStock <= 0
                val selectedSku = ui.matchedSku
                val hasSpecSelected = hasSpec && selectedSku != null
                // This depends on whether the product has specs. Without specs it shows the
                // product stock. With a matched SKU it shows that SKU's stock. With specs but no
                // match it shows the summed total.
                val stockForDisplay = when {
                    !hasSpec -> (product.stock ?: 0)
                    hasSpecSelected -> selectedSku?.stock ?: 0
                    else -> totalStock
                }
                // Each field falls back separately. A matched SKU without a price shows the
                // product price, and 0.0 is used when neither has one.
                val displayPrice = selectedSku?.price ?: product.price ?: 0.0
                val displayOriginal = selectedSku?.original_price ?: product.original_price

                // Adds the current selection to the cart after login, spec and stock checks
                fun handleAddCart() {
                    if (!requireLogin(navController)) return
                    if (hasSpec && ui.matchedSku == null) {
                        Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (isSoldOut) {
                        Toast.makeText(context, "商品已售罄", Toast.LENGTH_SHORT).show()
                        return
                    }
                    viewModel.addToCart()
                }

                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // ── Image carousel (HorizontalPager) ──
                    if (bannerImages.isNotEmpty()) {
                        // The page count is read through a lambda, so the pager follows
                        // bannerImages when the product changes. The dots below use currentPage to
                        // mark the visible page.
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
                                        // Tapping opens the preview over the whole banner list,
                                        // starting at the tapped page. indication = null
                                        // suppresses the ripple on the image.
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
                            // The struck-through original price appears only when it is strictly
                            // higher than the shown price. The basic-info tab lists it whenever it
                            // is non-null.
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
                        product.subtitle?.let {
                            Text(it, color = UiTheme.TEXT_HINT, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            Text("库存 ${stockForDisplay}", color = UiTheme.TEXT_HINT, fontSize = 12.sp)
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
                        val values = spec.spec_values ?: emptyList()
                        // A spec with no values gets no card, so it cannot be selected.
                        if (values.isNotEmpty()) {
                            CardBox {
                                Text(name, color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                                Spacer(Modifier.height(8.dp))
                                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    values.forEach { v ->
                                        val selected = (ui.selectedSpecValues[spec.spec_name] == v)
                                        Box(
                                            Modifier.clip(RoundedCornerShape(16.dp))
                                                .background(if (selected) Color(0xFFFFF7E6) else Color(0xFFF5F5F5))
                                                .clickable { viewModel.setSpecValue(specName = name, value = v) }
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
                            // The stock text is hidden while skuStock is negative.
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
                        // The quantity is clamped so it never goes below 1, whatever the Stepper
                        // emits.
                        Stepper(ui.quantity) { viewModel.setQuantity(it.coerceAtLeast(1)) }

                        Spacer(Modifier.width(12.dp))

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
                    Row(
                        Modifier.fillMaxWidth().background(Color.White),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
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
                                // When hasDetail is set, images render before the text. Blank text
                                // is skipped, so a detail made only of images shows no text block.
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
                                                    // The preview opens on the detail images, separate
                                                    // from the banner list, at the tapped index.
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
                                InfoRow("产品名称", product.product_name)
                                product.subtitle?.let { InfoRow("副标题", it) }
                                product.category_name?.let { InfoRow("分类", it) }
                                product.brand_name?.let { InfoRow("品牌", it) }
                                // This is Double string interpolation, so 12.0 renders as "¥12.0"
                                // and 12.5 as "¥12.5", unlike PriceText above.
                                InfoRow("价格", "¥${displayPrice}")
                                displayOriginal?.let { InfoRow("原价", "¥${it}") }
                                InfoRow("库存", stockForDisplay.toString())
                                product.description?.let { InfoRow("描述", it) }
                            }
                        }

                        2 -> {
                            // 产品参数
                            Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                                // A null param_list shows the same empty message as an empty one.
                                // Null names or values render as blank cells.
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
                                // The tree is rebuilt from ui.comments on every recomposition of
                                // this tab.
                                val treeNodes = commentResponseTree(ui.comments)
                                if (treeNodes.isNotEmpty()) {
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
                                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                                        // An empty tree shows "loading" until commentsLoaded is
                                        // set, and only then shows the empty-state text.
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

                    // This trailing space keeps the last content clear of the bottom of the scroll
                    // area.
                    Spacer(Modifier.height(40.dp))
                }

                // ── 评论输入栏 (仅评论 tab) ──
                if (ui.activeTab == 3) {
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
                    GreenButton(
                        text = if (isSoldOut) "已售罄" else "加入购物车",
                        modifier = Modifier.weight(1f),
                        enabled = !isSoldOut && !(hasSpec && selectedSku != null && (selectedSku.stock ?: 0) <= 0),
                        onClick = { handleAddCart() }
                    )
                    Spacer(Modifier.width(8.dp))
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
                            val nav = buildString {
                                append("order_confirm?product_id=${product.id}")
                                ui.matchedSku?.id?.let {
                                    append("&sku_id=$it")
                                }
                                append("&quantity=${ui.quantity}")
                            }
                            navController.navigate(nav)
                        }
                    )
                }
            }
            else -> ErrorFull(error = ui.error) { if (id != null) viewModel.load(id) }
        }

        // ── Image preview overlay ──
        if (previewImages.isNotEmpty()) {
            FullScreenImagePreview(
                images = previewImages,
                initialIndex = previewIndex,
                onDismiss = remember { { previewImages = emptyList() } }
            )
        }
    }
}
