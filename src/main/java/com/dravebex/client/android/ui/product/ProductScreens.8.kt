package com.dravebex.client.android.ui.product

import android.net.Uri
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.dravebex.client.android.R
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.commentResponseTree

@Composable
fun ManufacturerAssetDetailScreen(navController: NavHostController, id: String?) {
    val vm: ManufacturerAssetDetailViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on id, so a changed id reloads the asset. A null id never starts a load.
    LaunchedEffect(id) {
        if (id != null) vm.load(id)
    }
    val showReport = remember { mutableStateOf(false) }
    val priceRed = Color(0xFFE53935)
    val a = ui.asset
    // Keyed on the asset, so the banner list is rebuilt only when a new asset arrives.
    val bannerImages = remember(a) {
        val imgs = a?.images?.filter { it.isNotBlank() }
        // Prefer the non-blank entries of images. Otherwise split main_image_url on commas, trim
        // each part and drop blanks, so "a.jpg, b.jpg," gives [a.jpg, b.jpg]. With no asset the
        // result is an empty list.
        if (!imgs.isNullOrEmpty()) imgs else a?.main_image_url?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }.orEmpty()
    }
    // Only when detail_type is 2 is detail_content parsed as an image list. Any other type leaves
    // this empty, and the content is shown as plain text instead.
    val detailImages = remember(a) { if (a?.detail_type == 2) parseImageList(a.detail_content) else emptyList() }
    val isImageDetail = detailImages.isNotEmpty()
    val previewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    val previewIndex = remember { mutableIntStateOf(0) }
    var replyComment by remember { mutableStateOf<CommentResponse?>(null) }
    Column(Modifier.fillMaxSize().background(UiTheme.BG)) {
        TopBar(a?.product_name ?: "产品详情") { navController.popBackStack() }
        // Loading takes precedence over the error state. Both early returns skip the list, the
        // comment input, the image preview and the report dialog.
        if (ui.loading) {
            LoadingFull()
            return@Column
        }
        if (a == null) {
            // Retry reloads only when an id is present.
            ErrorFull(message = ui.error ?: "加载失败") { if (id != null) vm.load(id) }
            return@Column
        }
        // weight(1f) lets the list take all the space left above the comment input.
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
                        // Tapping a banner opens the full-screen preview at the tapped index.
                        SwipeRow(Modifier.fillMaxSize(), bannerImages) { idx ->
                            previewImages.value = bannerImages
                            previewIndex.intValue = idx
                        }
                    }
                }
            }
            item {
                Card(Modifier.fillMaxWidth().padding(12.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    Column(Modifier.padding(10.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                "现价：￥${a.display_price}",
                                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                                color = priceRed
                            )
                        }
                        Spacer(Modifier.height(8.dp))
                        Text(
                            a.product_name,
                            style = MaterialTheme.typography.titleMedium,
                            maxLines = 2,
                            overflow = TextOverflow.Clip
                        )
                        Spacer(Modifier.height(6.dp))
                        a.product_specification?.let { spec ->
                            Text("参数：$spec", color = UiTheme.FG_6e7a92, fontSize = 12.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Collecting happens only when requireLogin returns true. The shop and
                            // share actions below are not gated.
                            SmallIconBtn(ui.isCollected, {
                                if (requireLogin(navController)) vm.toggleCollect()
                            }, "收藏")
                            Spacer(Modifier.width(8.dp))
                            Text(a.shop_name ?: "店铺", fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f), fontSize = 13.sp)
                            ActionBtn("消息", {
                                if (requireLogin(navController)) {
                                    // With no shop_id the message button does nothing.
                                    a.shop_id?.let { shopId ->
                                        navController.navigate(MerchantChatRoute(shopId = shopId))
                                    }
                                }
                            }, false)
                            Spacer(Modifier.width(8.dp))
                            ActionBtn("店铺", { a.shop_id?.let { navController.navigate(ShopRoute(it)) } }, true)
                        }
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("举报", color = UiTheme.FG_6e7a92, fontSize = 12.sp, modifier = Modifier.clickable {
                                if (requireLogin(navController)) showReport.value = true
                            })
                            Spacer(Modifier.width(14.dp))
                            Text("分享", color = UiTheme.FG_6e7a92, fontSize = 12.sp, modifier = Modifier.clickable {
                                // The share target is built from the loaded asset's id.
                                shareRoute(navController.context, Routes.ManufacturerAssetDetail(a.id))
                            })
                        }
                    }
                }
            }
            item {
                TabRow(selectedTabIndex = ui.tab, containerColor = Color.White) {
                    Tab(selected = ui.tab == 0, onClick = { vm.setTab(0) }, text = { Text("图文详情") })
                    // Tab id 1 is added only when ui.videoUrl is non-null. The tab ids 0, 1 and 2
                    // stay fixed either way, and ui.tab is matched against them.
                    if (ui.videoUrl != null) Tab(selected = ui.tab == 1, onClick = { vm.setTab(1) }, text = { Text("视频详情") })
                    // The count is the size of the flat ui.comments list, taken before it is
                    // grouped into a tree.
                    Tab(selected = ui.tab == 2, onClick = { vm.setTab(2) }, text = { Text("评论(${ui.comments.size})") })
                }
            }
            when (ui.tab) {
                0 -> item {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        if (isImageDetail) {
                            detailImages.forEachIndexed { i, u ->
                                AsyncImage(u, null, Modifier.fillMaxWidth().clickable {
                                    previewImages.value = detailImages
                                    previewIndex.intValue = i
                                }, contentScale = ContentScale.FillWidth)
                            }
                        } else if (!a.detail_content.isNullOrBlank()) {
                            Text(text = a.detail_content, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
                1 -> item {
                    val video = a.video_url
                    // The video tab checks the asset's own video_url and shows a placeholder when
                    // it is null or blank.
                    if (video.isNullOrBlank()) {
                        Box(Modifier.fillMaxWidth().height(220.dp).background(UiTheme.BG_1a1f27)) {
                            Text("暂无视频", color = UiTheme.FG_6e7a92, modifier = Modifier.align(Alignment.Center))
                        }
                    } else {
                        VideoPlayer(url = video, modifier = Modifier.fillMaxWidth().height(220.dp))
                    }
                }
                2 -> {
                    // An empty comment list shows a placeholder and no end-of-list marker.
                    if (ui.comments.isEmpty()) {
                        item {
                            CenterEmpty()
                        }
                    } else {
                        // Only top-level comments become list items. Their replies are drawn
                        // inside ManufacturerCommentItem.
                        val tree = commentResponseTree(ui.comments)
                        items(tree) { comment ->
                            ManufacturerCommentItem(
                                comment = comment,
                                navController = navController,
                                onReply = { replyComment = it },
                                vm = vm
                            )
                        }
                        item {
                            Text("已经到底啦~", color = UiTheme.FG_9aa4bf, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(12.dp), textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
        // 底部评论输入：仅在"评论"tab时显示
        if (ui.tab == 2) {
            // Read replyComment once so the value passed to the input stays consistent within this
            // composition.
            val replyTarget = replyComment
            // The explicit type matches the onSend signature of RichCommentInput. The sixth
            // argument (a string list) is ignored, and only mentionedIds is forwarded.
            val onSendComment: (String, Uri?, Int, List<Uri>, List<String>, List<String>, String?) -> Unit = { content, image, duration, imageUris, mentionedIds, _, quoteId ->
                if (requireLogin(navController)) {
                    vm.submitComment(context, content, image, duration, imageUris, mentionedIds, quoteId)
                }
            }
            RichCommentInput(
                replyTarget = replyTarget,
                onClearReply = { replyComment = null },
                onSend = onSendComment,
                modifier = Modifier.fillMaxWidth().background(Color.White)
            )
        }
        // The preview stays open while the list is non-empty. Dismissing clears the list to close
        // it.
        val previewList = previewImages.value
        if (previewList.isNotEmpty()) {
            FullScreenImagePreview(
                images = previewList,
                initialIndex = previewIndex.intValue,
                onDismiss = { previewImages.value = emptyList() }
            )
        }
        // The dialog closes before the report is sent, and the completion callback is empty. A
        // null id is reported as an empty string.
        if (showReport.value) {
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

/**
 * Renders one top-level comment row with its menu and media, followed by its flattened replies.
 */
@Composable
private fun ManufacturerCommentItem(
    comment: CommentResponse,
    navController: NavHostController,
    onReply: (CommentResponse) -> Unit,
    vm: ManufacturerAssetDetailViewModel
) {
    var showMenu by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        AsyncImage(
            model = comment.user_avatar_url,
            contentDescription = null,
            placeholder = painterResource(R.mipmap.base_user_info_default_avatar),
            modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFFEEEEEE))
        )
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(comment.user_nickname, fontWeight = FontWeight.Medium, fontSize = 13.sp)
                Spacer(Modifier.weight(1f))
                Box {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = { showMenu = true }, modifier = Modifier.size(20.dp)) {
                            Icon(Icons.Default.MoreVert, contentDescription = "更多", tint = UiTheme.FG_6e7a92, modifier = Modifier.size(16.dp))
                        }
                        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                            // The comment author gets a delete action, and everyone else gets
                            // report. Delete is not gated by requireLogin here.
                            val isOwner = vm.isOwner(comment.user_id)
                            if (isOwner) {
                                DropdownMenuItem(
                                    text = { Text("删除") },
                                    onClick = { showMenu = false; vm.deleteComment(comment.id) }
                                )
                            } else {
                                DropdownMenuItem(
                                    text = { Text("举报") },
                                    onClick = { showMenu = false; if (requireLogin(navController)) vm.reportComment("用户投诉", "违规言论", comment.id) }
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // The reply label appears only on comments that have a root_parent_id.
            if (!comment.root_parent_id.isNullOrEmpty()) {
                Text("回复：${comment.parent_user_nickname ?: ""}", color = UiTheme.FG_6e7a92, fontSize = 12.sp)
            }
            // The parent nickname is passed as an empty string when it is null, and mentions
            // default to an empty list.
            val contentText = buildAnnotatedCommentContent(
                comment.parent_user_nickname.orEmpty(),
                comment.content,
                comment.mentions.orEmpty()
            )
            Text(
                text = contentText,
                fontSize = 12.sp,
                color = UiTheme.FG_6e7a92,
                modifier = Modifier.clickable { onReply(comment) }
            )
            if (comment.image_url.isNotBlank()) {
                // A single comment image reuses SwipeRow with a no-op tap, so it opens no
                // full-screen preview.
                SwipeRow(Modifier.fillMaxWidth().height(160.dp), listOf(comment.image_url)) {}
            }
            if (comment.video_url.isNotBlank()) {
                VideoPlayer(url = comment.video_url, modifier = Modifier.fillMaxWidth().height(200.dp))
            }
            if (comment.audio_url.isNotBlank()) {
                AudioPlayer(
                    url = comment.audio_url,
                    durationMs = comment.audio_duration.toLong(),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The timestamp row is omitted when created is null.
            comment.created?.let { created ->
                Text(created, color = UiTheme.FG_9aa4bf, fontSize = 10.sp)
            }
        }
    }
    if (comment.replies.isNotEmpty()) {
        // Nested replies are flattened and drawn as indented text lines under their top-level
        // comment. They show no avatar, media or menu, and tapping one makes that reply the reply
        // target.
        val flatReplies = flattenCommentReplies(comment.replies)
        flatReplies.forEach { reply ->
            val nickname = if (!reply.parent_user_nickname.isNullOrBlank()) {
                reply.parent_user_nickname
            } else {
                reply.user_nickname
            }
            val replyText = "回复$nickname：${reply.content}"
            Text(
                replyText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 44.dp, end = 12.dp)
                    .clickable { onReply(reply) },
                color = UiTheme.FG_1a1f27,
                fontSize = 12.sp
            )
        }
    }
}
