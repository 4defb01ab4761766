/*
 * Renders the article list and article detail screens in Compose, drawing on the state that the
 * Hilt view models `ArticleListViewModel` and `ArticleDetailViewModel` expose. The list screen
 * uses its route arguments to pick the first query. It shows board chips only for an unfiltered
 * list, then shows `ArticleCard` rows with pull-to-refresh and a loading footer, and a tap opens
 * the `article_detail?id=` route. The detail screen loads the article, its comments and its
 * favorite status with one effect keyed on `id`. It stacks the article body, the comment section
 * and a pinned input bar, and places a report dialog outside that stack. One
 * `MutableState<Boolean>` is handed to the article item and read here, which lets the item open
 * the dialog. Replying, reporting a comment, sending a comment and publishing all go through
 * `requireLogin` before they touch the view model or navigation.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PublishFab
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.common.ReportDialogState
import com.dravebex.client.android.ui.common.SearchHeader
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.commentResponseTree
import com.dravebex.client.android.ui.pkg.formatCommentTime
import com.dravebex.client.android.ui.pkg.toCommentResponse
import com.dravebex.client.android.ui.theme.LureColors

/**
 * Shows one image cropped into a rounded grey box, and shows an icon-and-text placeholder once the
 * Coil request reports an error; it is tappable only when `onClick` is given.
 */
@Composable
private fun ArticleImageView(url: String, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // Keyed on `url`, so a new URL clears an earlier failure and gets its own load attempt instead
    // of inheriting the placeholder.
    var failed by remember(url) { mutableStateOf(false) }
    // A null `indication` gives taps no ripple; when `onClick` is null the plain `Modifier` leaves
    // the box neither clickable nor focusable.
    val clickMod = if (onClick != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() },
        )
    } else {
        Modifier
    }
    // The caller's modifier comes first, so its size and padding apply before the click handler
    // and the rounded clip.
    val m = modifier.then(clickMod)
    Box(
        modifier = m.clip(RoundedCornerShape(6.dp)).background(Color(0xFFF7F7F7)),
        contentAlignment = Alignment.Center,
    ) {
        if (failed) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "🖼️", fontSize = 28.sp)
                Spacer(Modifier.height(6.dp))
                Text(text = "图片加载失败", color = Color(0xFF999999), fontSize = 12.sp)
            }
        } else {
            // The path is resolved against `EnvManager.current.baseUrl` on each composition; the
            // error listener sets `failed`, which recomposes this box into the placeholder branch
            // above.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(resolveImageUrl(EnvManager.current.baseUrl, url))
                    .crossfade(true).listener(onError = { _, _ -> failed = true }).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * A compact list row with an optional one-line title, only the first image at 4:3, a line for
 * author and time, and four raw counters; the whole card is the click target, because `clickable`
 * comes before the inner padding.
 */
@Composable
fun ArticleCard(a: Article, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        // A blank title draws nothing, so no empty line takes up height.
        if (a.title.isNotBlank()) {
            Text(text = a.title, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // Any images after the first are not shown in the list card.
        val img = a.images.firstOrNull()
        if (img != null) {
            // The 4:3 height is taken from the full width before the top padding, so for a 300dp
            // width the box is 225dp tall and the image gets 219dp of it.
            NetworkImage(url = img, contentDescription = "🖼️", modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f).padding(top = 6.dp), fallbackRadius = 6)
        }
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // The left group takes the leftover width so the counters keep their natural width;
            // the name's `weight(1f, fill = false)` shrinks it with an ellipsis only when space
            // runs out, which keeps the time visible.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1f)) {
                NetworkImage(url = a.userAvatar, contentDescription = "👤", modifier = Modifier.size(20.dp), fallbackRadius = 10)
                Spacer(Modifier.width(6.dp))
                Text(text = a.userName.ifBlank { "匿名" }, modifier = Modifier.weight(1f, fill = false), color = Color(0xFF333333), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.width(6.dp))
                Text(text = formatCommentTime(a.createTime), color = Color(0xFF999999), fontSize = 11.sp, maxLines = 1)
            }
            Spacer(Modifier.width(8.dp))
            // The counts here are shown as raw integers, unlike the detail card, which passes them
            // through `formatCount`.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                Text(text = "⭐ ${a.collectCount}", color = Color(0xFF999999), fontSize = 12.sp)
                Spacer(Modifier.width(12.dp))
                Text(text = "👍 ${a.likeCount}", color = Color(0xFF999999), fontSize = 12.sp)
                Spacer(Modifier.width(12.dp))
                Text(text = "💬 ${a.commentCount}", color = Color(0xFF999999), fontSize = 12.sp)
                Spacer(Modifier.width(12.dp))
                Text(text = "👁 ${a.viewCount}", color = Color(0xFF999999), fontSize = 12.sp)
            }
        }
    }
}

/**
 * Decides the first load from the route arguments, lets the search header replace the keyword, and
 * overlays the publish button on the list area.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ArticleListScreen(
    navController: NavHostController,
    title: String,
    boardId: String? = null,
    userId: String? = null,
    recommend: Boolean = false,
    keyword: String? = null,
) {
    val vm: ArticleListViewModel = hiltViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    // Seeded once from `keyword` with no remember key, so later changes to the argument do not
    // overwrite text the user has typed.
    var editKeyword by remember { mutableStateOf(keyword.orEmpty()) }

    // Runs again whenever any of the four arguments changes; a board id takes priority over a
    // keyword, and otherwise a reset load runs, while `userId` and `recommend` only restart the
    // effect.
    LaunchedEffect(boardId, userId, recommend, keyword) {
        if (boardId != null) {
            vm.selectBoard(boardId)
        } else if (!keyword.isNullOrBlank()) {
            vm.setKeyword(keyword)
        } else {
            vm.loadList(true)
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        SearchHeader(
            leading = {
                Box(modifier = Modifier.padding(end = 10.dp)) {
                    NavBackCircleButton({ navController.popBackStack() })
                }
            },
            keyword = editKeyword,
            onKeywordChange = { editKeyword = it },
            onSearch = { vm.setKeyword(editKeyword) },
            hint = "搜索帖子",
        )
        // Board chips appear only when the route fixes neither a board nor a user, and only after
        // the board list has arrived.
        if (boardId == null && userId == null) {
            if (state.boards.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 10.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The all-boards chip stands for the empty board id: it is selected while
                    // `state.boardId` is empty and sends `selectBoard("")`.
                    ArticleBoardChip("全部", "", state.boardId.isEmpty()) { vm.selectBoard("") }
                    state.boards.forEach { board ->
                        ArticleBoardChip(board.boardName, board.icon, state.boardId == board.id) { vm.selectBoard(board.id) }
                    }
                }
            }
        }

        // A `Box` so the publish button can sit at the bottom-end above whichever branch the
        // `when` draws.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                when {
                    // The full-screen loader appears only while the list is still empty; once
                    // items exist, further loading shows as the footer spinner below, and an empty
                    // result shows the empty state, which has no pull-to-refresh.
                    state.isLoading && state.items.isEmpty() -> LoadingFull()
                    state.items.isEmpty() -> { EmptyState(message = "暂无内容") }
                    else -> {
                        // Pulling calls `loadList(true)`; the indicator follows
                        // `state.isRefreshing`, not `isLoading`.
                        val pr = rememberPullRefreshState(state.isRefreshing, { vm.loadList(true) })
                        Box(modifier = Modifier.pullRefresh(pr).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            LazyColumn(modifier = Modifier.fillMaxSize().padding(5.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Keys use the article id so rows keep their identity across
                                // reloads; LazyColumn requires these keys to be unique.
                                items(
                                    items = state.items,
                                    key = { it.id },
                                ) { article ->
                                    ArticleCard(article) { navController.navigate("article_detail?id=${article.id}") }
                                }
                                // A trailing spinner item is shown while more items load beneath
                                // the existing ones.
                                if (state.isLoading) {
                                    item {
                                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                            CircularProgressIndicator()
                                        }
                                    }
                                }
                            }
                            PullRefreshIndicator(refreshing = state.isRefreshing, state = pr, modifier = Modifier.align(Alignment.TopCenter))
                        }
                    }
                }
            // `requireLogin` returns whether navigation may go on, so the publish route opens only
            // when it returns true.
            PublishFab(
                { if (requireLogin(navController)) navController.navigate("article_publish") },
                Modifier.align(Alignment.BottomEnd).padding(16.dp),
            )
        }
    }
}

/**
 * A pill chip whose `icon` is a text glyph drawn before the label, and only when the glyph is
 * non-blank.
 */
@Composable
private fun ArticleBoardChip(label: String, icon: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(
                color = if (selected) LureColors.primary else Color(0xFFF0F0F0),
                shape = RoundedCornerShape(14.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon.isNotBlank()) {
            Text(text = icon, fontSize = 13.sp)
            Spacer(Modifier.width(4.dp))
        }
        Text(text = label, fontSize = 12.sp, color = if (selected) Color.White else Color(0xFF333333))
    }
}

/**
 * Values below 10000 print as is; larger ones are divided by 10000 with one decimal and a `w`
 * suffix, so 12345 gives "1.2w" and 10000 gives "1.0w"; `format` uses the default locale, so the
 * decimal mark can differ.
 */
private fun formatCount(n: Int): String = if (n < 10000) "$n" else "${"%.1fw".format(n / 10000.0)}"

/**
 * A non-clickable icon and text pair in the secondary text color.
 */
@Composable
private fun StatText(icon: String, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = icon, fontSize = 14.sp)
        Spacer(Modifier.width(3.dp))
        Text(text = text, color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
    }
}

/** 可点击的图标 + 文字 */
@Composable
private fun StatItem(icon: String, text: String, onClick: () -> Unit) {
    // The click uses no indication, so a tap gives no ripple.
    Row(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() },
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = icon, fontSize = 16.sp)
        Spacer(Modifier.width(4.dp))
        Text(text = text, color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
    }
}

@Composable
fun ArticleDetailScreen(navController: NavHostController, id: String?) {
    val vm: ArticleDetailViewModel = hiltViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    // The raw `MutableState` is kept so it can be passed to `ArticleDetailItem`; the delegated
    // `reportTarget` reads and writes that same state, so a write from either side opens or closes
    // the dialog below.
    val reportTargetState = remember { mutableStateOf(false) }
    var reportTarget by reportTargetState
    val reportState = remember { mutableStateOf(ReportDialogState()) }
    var replyTo by remember { mutableStateOf<CommentResponse?>(null) }
    // A single `ReplyLoader` per view model instance; its `invoke` is passed as the suspend reply
    // loader for comment threads.
    val replyLoader = remember(vm) { ReplyLoader(vm) }

    // Keyed on `id`; a null id requests nothing, so the screen never leaves the loading or error
    // branches.
    LaunchedEffect(id) {
        if (id != null) {
            vm.load(id)
            vm.loadComments(id)
            vm.checkFavorite(id)
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("帖子详情", { navController.popBackStack() })
        when {
            // The loader appears only while no article is held, so an article that has loaded
            // stays on screen during later reloads; the retry reloads the article and its
            // comments.
            state.isLoading && state.article == null -> LoadingFull()
            state.article == null -> ErrorFull(message = "加载失败", onRetry = { id?.let { vm.load(it); vm.loadComments(it) } })
            else -> {
                val article = state.article!!
                LazyColumn(
                    modifier = Modifier.fillMaxSize().weight(1f).padding(5.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The whole article body is a single lazy item, so it scrolls together with
                    // the comments under it.
                    item {
                        // Report and like/favorite both pass the login check first.
                        with(ArticleDetailItem(article, vm, navController, reportTargetState)) { Content() }
                    }
                    // A reply only sets `replyTo`, which reaches the input bar as `replyingTo`;
                    // the comment-report callback needs login first.
                    item {
                        ArticleCommentSection(
                            comments = state.comments,
                            commentTotal = state.commentTotal,
                            isCommentLoading = state.isLoadingComments,
                            onReply = { c ->
                                if (requireLogin(navController)) replyTo = c
                            },
                            onReport = { cid, content ->
                                if (requireLogin(navController)) {
                                    vm.reportComment(cid, content) {}
                                }
                            },
                            loadReplies = replyLoader::invoke,
                            onAuthorClick = UserProfileNavigation(navController),
                            onRequireLogin = LoginNavigation(navController),
                        )
                    }
                }
                // It sits below the weighted list, so it stays pinned at the bottom. Of the
                // `onSend` values only the content and the tags are used, and a post needs login,
                // a non-null id and non-blank content, which is sent trimmed.
                RichCommentInput(
                    onSend = { content, _, _, _, _, _, tags ->
                        if (requireLogin(navController)) {
                            id?.also { aid ->
                                if (content.isNotBlank()) vm.postComment(aid, content.trim(), {}, tags)
                            }
                        }
                    },
                    replyingTo = replyTo,
                    onCancelReply = { replyTo = null },
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                )
            }
        }
    }
    // Drawn outside the column so the dialog covers the whole screen; it shows only while the flag
    // is set and an article is loaded.
    if (reportTarget && state.article != null) {
        val article = state.article!!
        // On submit, `state.article` is read again at that moment; the success callback hides the
        // dialog and resets `reportState`, while cancelling only hides it.
        ReportDialog(
            "article",
            article.id,
            article.customerId,
            { vt, r, d ->
                vm.reportArticle(state.article!!, vt, r, d) {
                    reportTarget = false
                    reportState.value = ReportDialogState()
                }
            },
            { reportTarget = false },
        )
    }
}

/**
 * The full article card: title, author row, text, images, badges, counters and the like, favorite
 * and report chips. `onNeedLogin` defaults to always allowing, so without a gate the toggles go
 * straight to the view model. A non-empty `previewImages` means the full-screen preview is open.
 */
@Composable
internal fun ArticleDetailContent(
    a: Article,
    vm: ArticleDetailViewModel,
    onReport: () -> Unit,
    onNeedLogin: () -> Boolean = { true },
) {
    var previewImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clip(RoundedCornerShape(8.dp))
            .padding(14.dp),
    ) {
        if (a.title.isNotBlank()) {
            Text(text = a.title, color = UiTheme.TEXT_PRIMARY, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(10.dp))
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            NetworkImage(url = a.userAvatar, contentDescription = "👤", modifier = Modifier.size(24.dp), fallbackRadius = 12)
            Spacer(Modifier.width(8.dp))
            Text(text = a.userName.ifBlank { "匿名" }, color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            if (a.boardName.isNotBlank()) {
                Spacer(Modifier.width(6.dp))
                Text(text = "# ${a.boardName}", color = LureColors.green, fontSize = 11.sp)
            }
            Spacer(Modifier.weight(1f))
            Text(text = a.createTime.ifBlank { "" }, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
        }

        Spacer(Modifier.height(8.dp))
        if (a.content.isNotBlank()) {
            Text(text = a.content, color = UiTheme.TEXT_SECONDARY, fontSize = 14.sp, lineHeight = 20.sp)
            Spacer(Modifier.height(8.dp))
        }
        // At most nine images, each full-width, 240dp tall and cropped; a tap passes the same
        // capped list and its index, so with 12 images a tap on the third opens a preview of 9 at
        // index 2.
        val allImages = a.images.take(9)
        allImages.forEachIndexed { idx, url ->
            ArticleImageView(url = url, modifier = Modifier.fillMaxWidth().height(240.dp), onClick = { previewImages = allImages; previewIndex = idx })
            Spacer(Modifier.height(8.dp))
        }

        // Badges are added in a fixed order (top, elite, featured), and the badge row is left out
        // when none apply.
        val tags = buildList {
            if (a.isTop) add("置顶")
            if (a.isElite) add("精华")
            if (a.isFeatured) add("精选")
        }
        if (tags.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                tags.forEach { tag ->
                    Text(
                        text = tag,
                        modifier = Modifier.background(UiTheme.GREEN_BG, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = LureColors.green, fontSize = 11.sp,
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))
        HorizontalDivider(color = Color(0xFFF0F0F0))
        Spacer(Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1f)) {
                // Counters go through `formatCount`, so 25000 views read "浏览 2.5w".
                Text(text = "浏览 ${formatCount(a.viewCount)}", color = Color(0xFF999999), fontSize = 12.sp)
                Spacer(Modifier.width(8.dp))
                Text(text = "点赞 ${formatCount(a.likeCount)}", color = Color(0xFF999999), fontSize = 12.sp)
                Spacer(Modifier.width(8.dp))
                Text(text = "收藏 ${formatCount(a.collectCount)}", color = Color(0xFF999999), fontSize = 12.sp)
            }
            // The chip's label and highlight follow `a.isLiked`, and `toggleLike` receives the
            // article as it is currently drawn; the favorite chip works the same way with
            // `isCollect`.
            ArticleStatChip(a.isLiked, if (a.isLiked) "👍 已点赞" else "👍 点赞") {
                if (onNeedLogin()) vm.toggleLike(a)
            }
            Spacer(Modifier.width(6.dp))
            ArticleStatChip(a.isCollect, if (a.isCollect) "⭐ 已收藏" else "⭐ 收藏") {
                if (onNeedLogin()) vm.toggleFavorite(a)
            }
            Spacer(Modifier.width(6.dp))
            // The report chip is never highlighted and calls `onReport` with no login check of its
            // own.
            ArticleStatChip(false, "🚩 举报") { onReport() }
        }
    }
    // Closing clears the list, which removes the preview; `previewIndex` stays as it is until the
    // next tap overwrites it.
    if (previewImages.isNotEmpty()) {
        FullScreenImagePreview(previewImages, previewIndex, { previewImages = emptyList() })
    }
}

/**
 * A rounded chip that is tinted orange when active and grey otherwise.
 */
@Composable
private fun ArticleStatChip(active: Boolean, text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(if (active) Color(0xFFFF9800).copy(alpha = 0.12f) else Color(0xFFF5F5F5))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = if (active) Color(0xFFFF9800) else Color(0xFF666666), fontSize = 12.sp,
    )
}

/** 评论区：条数、评论树（回复按页加载），一级评论可举报。 */
@Composable
private fun ArticleCommentSection(
    comments: List<CommentResponse>,
    commentTotal: Int,
    isCommentLoading: Boolean,
    onReply: (CommentResponse) -> Unit,
    onReport: (String, String) -> Unit,
    loadReplies: suspend (String, Int) -> List<CommentNode>,
    onAuthorClick: (String) -> Unit,
    onRequireLogin: () -> Unit,
) {
    // The header shows `commentTotal` as it was passed, not `comments.size`, so it can differ from
    // the number of threads drawn.
    Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White).padding(vertical = 8.dp)) {
        Text(
            text = "评论 ($commentTotal)",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold,
        )
        when {
            // The flat list is rebuilt into a tree on each recomposition; each root node is drawn
            // by `CommentThreadItem`, followed by its own report link, which sends the node id and
            // its content, or "" when the content is null.
            comments.isNotEmpty() -> commentResponseTree(comments).forEach { node ->
                CommentThreadItem(node, false, onAuthorClick, { target -> onReply(target.toCommentResponse()) }, loadReplies, onRequireLogin)
                Text(
                    text = "举报",
                    modifier = Modifier.align(Alignment.End).clickable { onReport(node.id, node.content.orEmpty()) }.padding(horizontal = 12.dp, vertical = 2.dp),
                    color = Color(0xFF999999), fontSize = 11.sp,
                )
            }
            // Comments already present take priority over the loading flag, so this text appears
            // only while no comments are held yet.
            isCommentLoading -> Text(text = "加载中...", modifier = Modifier.padding(12.dp), color = Color(0xFF999999), fontSize = 12.sp)
            else -> Text(text = "暂无评论，快来发表你的看法吧", modifier = Modifier.padding(12.dp), color = Color(0xFF999999), fontSize = 12.sp)
        }
    }
}
