/*
 * Builds the community screen: a top bar, an optional banner pager, a row of angler-type tabs and
 * a pull-to-refresh list, all driven by CommunityViewModel's state flow collected with lifecycle
 * awareness. Route arguments are pushed into the view model each time they change, reaching the
 * last row calls loadList() for the next page, and pulling down calls loadList(true). Cards for
 * anglers, articles and videos read display data straight from the model objects, turn image paths
 * into URLs through the imgUrl function they are given, and send follow or like taps back to the
 * view model together with the NavHostController.
 */
package com.dravebex.client.android.ui.community

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.dravebex.client.android.data.remote.api.Angler
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.theme.LureColors

/** (value, label) of the angler tabs; value is what selectAnglerType and the list request take. */
private val anglerTabs = listOf("nearby" to "附近", "following" to "关注", "fans" to "粉丝", "mutual" to "互关")

/** 社区：钓友（附近 / 关注 / 粉丝 / 互关）与横幅。tab 与 anglerType 来自路由，可为空。 */
@Composable
fun CommunityScreen(navController: NavHostController, tab: String?, anglerType: String?) {
    // hiltViewModel scopes the view model to the current navigation entry, so the same instance
    // serves every recomposition while this route stays on the back stack.
    val viewModel: CommunityViewModel = hiltViewModel()
    // The State object itself is kept, not its value, and is passed to the tab and list content
    // builders below.
    val stateDelegate = viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // Runs again only when tab or anglerType changes; the angler type is compared with the current
    // one first, so a route repeating the active type does not call selectAnglerType.
    LaunchedEffect(tab, anglerType) {
        tab?.let { viewModel.switchTab(it) }
        if (anglerType != null && anglerType != stateDelegate.value.activeAnglerType) viewModel.selectAnglerType(anglerType)
    }
    // Asks for the next page once the last row comes into view.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the pair changes, so resting at the bottom asks once per
        // list size; e.g. 20 items with index 19 visible calls loadList(), while an empty list
        // (total 0) never does.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to listState.layoutInfo.totalItemsCount }
            .collect { (last, total) -> if (last != null && total > 0 && last >= total - 1) viewModel.loadList() }
    }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("社区", { navController.popBackStack() })
        val banners = stateDelegate.value.anglerBanners
        if (banners.isNotEmpty()) {
            // The pager is composed only with at least one banner, and its page count is the
            // banner list's size.
            val pager = rememberPagerState { banners.size }
            // Indexing banners by page stays in range because the page count equals banners.size.
            HorizontalPager(state = pager, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)) { page ->
                AsyncImage(
                    model = viewModel.currentEnv.imgUrl(banners[page].image_url),
                    contentDescription = banners[page].banner_title,
                    modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The tab content builder is remembered per view model, so it is built once rather than on
        // every recomposition, and it receives stateDelegate instead of a snapshot of the state.
        LazyRow(
            modifier = Modifier.fillMaxWidth().background(Color.White),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            content = remember(viewModel) { AnglerTabsContent(anglerTabs, stateDelegate, viewModel) },
        )
        // The login prompt is shown above the list, not in its place, whenever the state reports
        // needLogin.
        if (stateDelegate.value.needLogin) {
            Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("登录后查看钓友", color = LureColors.TextSecondary, fontSize = 14.sp)
                Spacer(Modifier.height(12.dp))
                Text(
                    "去登录",
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(LureColors.Primary)
                        .clickable(onClick = GoLoginAction(viewModel, navController))
                        .padding(horizontal = 24.dp, vertical = 6.dp),
                    color = Color.White, fontSize = 14.sp,
                )
            }
        }
        // refreshing mirrors isRefreshing from the state, so the spinner stops only when the view
        // model clears that flag.
        PullRefreshBox(
            refreshing = stateDelegate.value.isRefreshing,
            onRefresh = { viewModel.loadList(true) },
            modifier = Modifier.fillMaxSize(),
        ) {
            // The list shares listState with the paging effect above; that shared state is how
            // scrolling to the end reaches loadList.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = AnglerListContent(stateDelegate, viewModel.currentEnv, viewModel, navController),
            )
        }
    }
}

/** One angler: avatar, name, signature and the follow button; a tap opens the profile. */
@Composable
internal fun AnglerCard(
    angler: Angler,
    activeAnglerType: String,
    imgUrl: (String) -> String,
    viewModel: CommunityViewModel,
    navController: NavHostController,
) {
    // clickable comes after clip and background and before padding, so the ripple is rounded and
    // the padded edge is tappable; the tap navigates with the angler's id as a query parameter.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White)
            .clickable { navController.navigate("user_profile?userId=${angler.id}") }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = imgUrl(angler.avatarUrl),
            contentDescription = null,
            modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFF0F0F0)),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // A blank nickname falls back to 钓友; a blank signature falls back to a level and
            // fishing-years line, e.g. level 3 and 5 years gives Lv.3 · 钓龄 5 年.
            Text(angler.nickName.ifBlank { "钓友" }, color = LureColors.TextPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                angler.signature.ifBlank { "Lv.${angler.level} · 钓龄 ${angler.fishingYears} 年" },
                color = LureColors.TextSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
        // A followed fan is a mutual follow; an unfollowed fan can follow back.
        val label = when {
            // Branch order matters: followed in fans or mutual reads 互相关注, followed elsewhere 已关注,
            // not followed in fans 回关, and every other case 关注; e.g. an unfollowed angler in
            // mutual shows 关注.
            angler.isFollowed && activeAnglerType in setOf("fans", "mutual") -> "互相关注"
            angler.isFollowed -> "已关注"
            activeAnglerType == "fans" -> "回关"
            else -> "关注"
        }
        // Colours depend only on isFollowed, so 回关 and 关注 share the primary fill; the tap goes to
        // handleFollow together with the nav controller.
        Text(
            label,
            modifier = Modifier.clip(RoundedCornerShape(14.dp))
                .background(if (angler.isFollowed) Color(0xFFF0F0F0) else LureColors.Primary)
                .clickable { viewModel.handleFollow(angler, navController) }
                .padding(horizontal = 14.dp, vertical = 5.dp),
            color = if (angler.isFollowed) LureColors.TextSecondary else Color.White, fontSize = 12.sp,
        )
    }
}

/**
 * Centred 加载中... line for the bottom of a list.
 */
@Composable
internal fun LoadingFooter() {
    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        Text("加载中...", color = LureColors.TextSecondary, fontSize = 12.sp)
    }
}

/**
 * Centred line marking the end of a paged list.
 */
@Composable
internal fun EndOfListFooter() {
    Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
        Text("没有更多了", color = LureColors.TextSecondary, fontSize = 12.sp)
    }
}

/**
 * Tall centred message for a list with no anglers.
 */
@Composable
internal fun EmptyListPlaceholder() {
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text("暂无钓友", color = LureColors.TextSecondary, fontSize = 14.sp)
    }
}

/** 帖子卡片：标题、摘要、首图、作者与点赞；点击进入帖子详情。 */
@Composable
fun ArticleCard(article: Article, imgUrl: (String) -> String, viewModel: CommunityViewModel, navController: NavHostController) {
    // A tap anywhere on the card opens the article by id; the like text has its own clickable,
    // which takes a tap on it before the card does.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White)
            .clickable { navController.navigate("article_detail?id=${article.id}") }
            .padding(12.dp),
    ) {
        // Title and summary lines are each skipped when blank, so a card may hold only an image
        // and the footer row.
        if (article.title.isNotBlank()) {
            Text(article.title, color = LureColors.TextPrimary, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        if (article.content.isNotBlank()) {
            Text(article.content, color = LureColors.TextRegular, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // Only the first image is shown, cropped to 16:9; with no images there is no image slot.
        article.images.firstOrNull()?.let { img ->
            AsyncImage(
                model = imgUrl(img),
                contentDescription = null,
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The author name takes the row's spare width and falls back to 匿名 when blank.
            Text(article.userName.ifBlank { "匿名" }, modifier = Modifier.weight(1f), color = LureColors.TextSecondary, fontSize = 12.sp, maxLines = 1)
            // A filled or hollow heart plus the count, coloured by isLiked; e.g. liked with 12
            // likes shows ❤ 12 in the primary colour.
            Text(
                "${if (article.isLiked) "❤" else "♡"} ${article.likeCount}",
                modifier = Modifier.clickable { viewModel.handleLikeArticle(article, navController) },
                color = if (article.isLiked) LureColors.Primary else LureColors.TextSecondary, fontSize = 12.sp,
            )
            Spacer(Modifier.width(12.dp))
            Text("💬 ${article.commentCount}", color = LureColors.TextSecondary, fontSize = 12.sp)
        }
    }
}

/** 视频卡片：封面、时长、作者与点赞；点击进入视频详情。 */
@Composable
fun VideoCard(video: Video, imgUrl: (String) -> String, viewModel: CommunityViewModel, navController: NavHostController) {
    // The card has no padding of its own, so the cover runs edge to edge and only the text row
    // below is padded.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White)
            .clickable { navController.navigate("video_detail?id=${video.id}") },
    ) {
        // The dark 150dp box shows until the cover loads, and stays if it fails; the duration
        // badge sits on a translucent box in the bottom-end corner.
        Box(Modifier.fillMaxWidth().height(150.dp).background(Color(0xFF222222))) {
            AsyncImage(model = imgUrl(video.coverUrl), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Box(Modifier.align(Alignment.BottomEnd).padding(4.dp).background(Color(0x66000000), RoundedCornerShape(4.dp))) {
                VideoDurationLabel(video).Content()
            }
        }
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(video.userName.ifBlank { "钓友" }, modifier = Modifier.weight(1f), color = LureColors.TextSecondary, fontSize = 12.sp, maxLines = 1)
            // The like row has its own click handler, which takes a tap on it before the card's
            // navigation click.
            Row(Modifier.clickable(onClick = LikeVideoClick(viewModel, video, navController)), verticalAlignment = Alignment.CenterVertically) {
                LikeIcon(video)()
                Spacer(Modifier.width(2.dp))
                Text("${video.likeCount}", color = LureColors.TextSecondary, fontSize = 12.sp)
            }
        }
    }
}
