package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.SecondhandItem
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.InfoRow
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.toCommentResponse

/** 二手详情：图片、价格与操作、卖家、描述、发货信息、评论；底部评论输入。 */
@Composable
fun SecondhandDetailScreen(
    navController: NavHostController,
    itemId: String?,
    viewModel: SecondhandDetailViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsState()
    val snackbarHost = remember { SnackbarHostState() }
    val previewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    val previewIndex = remember { mutableIntStateOf(0) }
    val currentImage = remember { mutableStateOf(0) }
    val showReport = remember { mutableStateOf(false) }
    val replyComment = remember { mutableStateOf<CommentResponse?>(null) }

    LaunchedEffect(itemId) { SecondhandDetailLoader(itemId, viewModel)() }
    LaunchedEffect(state.value.snackbar) {
        state.value.snackbar?.let { snackbarHost.showSnackbar(it); viewModel.clearSnackbar() }
    }

    Scaffold(
        topBar = { TopBar("二手详情", SecondhandDetailPopBack(navController)) },
        snackbarHost = { SnackbarHost(snackbarHost) },
        containerColor = Color(0xFFF7F8FA),
    ) { p ->
        val item = state.value.item
        when {
            item == null && state.value.error == null && itemId != null -> LoadingFull(Modifier.padding(p))
            item == null -> Box(Modifier.padding(p)) { ErrorFull(message = state.value.error, onRetry = SecondhandDetailLoader(itemId, viewModel)) }
            else -> Column(Modifier.fillMaxSize().padding(p)) {
                // Buying needs a signed-in user; the new order opens at once.
                val onBuy = {
                    if (requireLogin(navController) && itemId != null) {
                        viewModel.buy(itemId) { orderId -> navController.navigate("secondhand_order_detail?id=$orderId") }
                    }
                }
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth(),
                    content = SecondhandDetailListContent(
                        item, previewImages, previewIndex, currentImage, onBuy, navController, itemId,
                        viewModel, state, showReport, replyComment,
                    ),
                )
                val submit = SecondhandCommentSubmitHandler(navController, itemId, viewModel)
                RichCommentInput(
                    onSend = { content, voiceUri, voiceSeconds, imageUris, mentionIds, _, replyId ->
                        submit(content, voiceUri, voiceSeconds, imageUris, mentionIds, replyId)
                    },
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                    replyTo = replyComment.value,
                    onCancelReply = ClearReplyComment(replyComment),
                    disabled = state.value.isSubmitting,
                )
            }
        }
    }

    val item = state.value.item
    if (showReport.value && item != null) {
        ReportDialog(
            targetType = "secondhand",
            targetId = item.id,
            targetName = item.title,
            onSubmit = SecondhandReportSubmitHandler(itemId, showReport, viewModel, item),
            onDismiss = HideReportDialog(showReport),
        )
    }
    if (previewImages.value.isNotEmpty()) {
        FullScreenImagePreview(previewImages.value, previewIndex.intValue, ClearPreviewImages(previewImages))
    }
}

@Composable
internal fun ImageCarousel(
    images: List<String>,
    previewImages: MutableState<List<String>>,
    previewIndex: MutableIntState,
    currentImage: MutableState<Int>,
) {
    if (images.isEmpty()) {
        Box(Modifier.fillMaxWidth().aspectRatio(1f).background(Color(0xFFEEEEEE)), contentAlignment = Alignment.Center) {
            Text("📦", fontSize = 40.sp)
        }
        return
    }
    val pagerState = rememberPagerState(pageCount = SecondhandDetailImageCount(images))
    LaunchedEffect(pagerState.currentPage) { currentImage.value = pagerState.currentPage }
    Box(Modifier.fillMaxWidth().aspectRatio(1f)) {
        HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
            NetworkImage(
                images[page],
                Modifier.fillMaxSize().clickable(onClick = SecondhandDetailPreviewOpener(images, page, previewImages, previewIndex)),
            )
        }
        Text(
            "${currentImage.value + 1}/${images.size}",
            color = Color.White, fontSize = 12.sp,
            modifier = Modifier.align(Alignment.BottomEnd).padding(12.dp)
                .background(Color(0x66000000), RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        )
    }
}

@Composable
internal fun ActionBar(
    item: SecondhandItem,
    onBuy: () -> Unit,
    navController: NavHostController,
    itemId: String?,
    viewModel: SecondhandDetailViewModel,
    state: State<SecondhandDetailState>,
    showReport: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text("¥${item.price ?: 0}", color = SH_RED, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            item.original_price?.let {
                Spacer(Modifier.width(8.dp))
                Text("¥$it", color = Color(0xFF999999), fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)
            }
            Spacer(Modifier.weight(1f))
            Text(itemStatusText(item.item_status), color = Color(0xFF999999), fontSize = 12.sp)
        }
        Spacer(Modifier.height(6.dp))
        Text(item.title, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Like, favourite and report need a signed-in user.
            Text(
                "${if (item.liked == true) "❤️" else "🤍"} ${item.like_count ?: 0}", fontSize = 13.sp,
                modifier = Modifier.clickable { if (requireLogin(navController) && itemId != null) viewModel.toggleLike(itemId) },
            )
            Text(
                if (state.value.isFav) "⭐ 已收藏" else "☆ 收藏", fontSize = 13.sp,
                modifier = Modifier.clickable { if (requireLogin(navController) && itemId != null) viewModel.toggleFav(itemId) },
            )
            Text(
                "举报", fontSize = 13.sp, color = Color(0xFF999999),
                modifier = Modifier.clickable { if (requireLogin(navController)) showReport.value = true },
            )
            Spacer(Modifier.weight(1f))
            // Only someone else's item on sale can be bought.
            if (!state.value.isOwner && item.item_status == 1) {
                Button(
                    onClick = onBuy,
                    colors = ButtonDefaults.buttonColors(containerColor = SH_GREEN),
                    content = SecondhandSlots.buyButtonLabel,
                )
            }
        }
    }
}

@Composable
internal fun SellerInfo(item: SecondhandItem) {
    Row(
        Modifier.fillMaxWidth().padding(top = 8.dp).background(Color.White).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetworkImage(item.avatar_url, Modifier.size(40.dp).background(Color(0xFFEEEEEE), CircleShape), isAvatar = true)
        Spacer(Modifier.width(10.dp))
        Column {
            Text(item.nick_name ?: "匿名", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text("已卖出 ${item.seller_sold_count ?: 0} 件", color = Color(0xFF999999), fontSize = 12.sp)
        }
    }
}

@Composable
internal fun DescriptionBlock(item: SecondhandItem) {
    Column(Modifier.fillMaxWidth().padding(top = 8.dp).background(Color.White).padding(12.dp)) {
        Text("物品描述", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(item.description.orEmpty(), color = Color(0xFF666666), fontSize = 14.sp)
    }
}

@Composable
internal fun ShippingInfo(item: SecondhandItem, navController: NavHostController) {
    // The condition label comes from the built-in options, whose values are the level as text.
    val condition = CONDITION_OPTIONS_DEFAULT.firstOrNull { it.item_value == item.condition_level?.toString() }?.item_label
    Column(Modifier.fillMaxWidth().padding(top = 8.dp).background(Color.White).padding(12.dp)) {
        InfoRow("成色", condition)
        InfoRow("发货方式", shippingText(item.shipping_method ?: 0))
        InfoRow("分类", item.category_name)
        item.brand_name?.let { InfoRow("品牌", it) }
        item.address?.let { InfoRow("所在地", it) }
    }
}

@Composable
internal fun CommentsHeader(state: State<SecondhandDetailState>) {
    Text(
        "评论（${state.value.comments.size}）",
        color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp).background(Color.White).padding(12.dp),
    )
}

@Composable
internal fun LazyItemScope.NoCommentsPlaceholder() {
    SecondhandSlots.noCommentsPlaceholder(this)
}

/** Opens the profile of the user whose name was tapped. */
internal fun mentionClickHandler(navController: NavHostController): (String) -> Unit =
    { userId -> navController.navigate("user_profile?userId=$userId") }

/** Replying to a comment puts it above the input as the reply target. */
internal class ReplyCommentHandler(
    private val replyComment: MutableState<CommentResponse?>,
) : (CommentNode) -> Unit {
    override fun invoke(node: CommentNode) {
        replyComment.value = node.toCommentResponse()
    }
}
