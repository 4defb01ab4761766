/*
 * Builds the home tab inside TabScaffold as one pull-to-refresh scrolling column holding, in
 * order, a banner carousel, a one-line notice bar, a weather card or a location-permission prompt,
 * a row of six shortcut entries, a news list and a footer line. All content comes from
 * HomeViewModel.uiState, which is collected with lifecycle awareness. The same State object is
 * handed to the near-end news collector and to the notice tap, so both read the current state when
 * they run. A permission launcher rechecks location access after the system dialog and asks the
 * view model to reload weather only. Private composables below render each block, and
 * formatNewsTime and WeatherCard cut timestamps down by fixed character positions.
 */
package com.dravebex.client.android.ui.home

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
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
import coil.request.ImageRequest
import com.dravebex.client.android.R
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.NewsItem
import com.dravebex.client.android.data.remote.api.WeatherNow
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.navigation.TabScaffold
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PageIndicator
import com.dravebex.client.android.ui.common.SearchHeader
import com.dravebex.client.android.utils.LocationUtils
import kotlinx.coroutines.delay

@Composable
fun HomeScreen(navController: NavHostController, viewModel: HomeViewModel = hiltViewModel()) {
    // The State object itself is kept, not only the delegated value. Helpers that receive uiState
    // can then read the current value when they run, not the value captured during this
    // composition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState
    // Read on each composition and passed to resolveImageUrl for banner images and news covers.
    val baseUrl = EnvManager.current.baseUrl
    val context = LocalContext.current

    // 定位权限申请结果回调：授权后重新拉天气
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The per-permission result map is ignored and access is checked again through
        // LocationUtils. If the user denies, nothing reloads, and with no weather the permission
        // card stays visible.
        if (LocationUtils.hasLocationPermission(context)) viewModel.loadWeatherOnly()
    }

    TabScaffold(navController, "index") {
    // onRefresh receives the return value of reloadHomeData(viewModel), which is called during
    // composition, so that call must produce the () -> Unit callback. The spinner and the gesture
    // both follow state.loading.
    val pullState = rememberPullRefreshState(
        refreshing = state.loading,
        onRefresh = reloadHomeData(viewModel),
    )
    // Shared by the Column's verticalScroll and the near-end collector, so the collector watches
    // the same scroll position the user drives.
    val scrollState = rememberScrollState()

    // Infinite scroll effect
    LaunchedEffect(Unit) {
        // This effect is keyed on Unit, so it starts once and is never restarted. It still sees
        // fresh flags because the collector reads the current State value on every emission.
        // snapshotFlow emits only when the Boolean changes, so each arrival near the bottom requests
        // at most one page. If content is shorter than the viewport, value and maxValue are both
        // 0, so it fires as soon as collection starts.
        collectNewsNearEnd(scrollState, viewModel, uiState)
    }

    // pullRefresh sits on the outer Box so it receives nested scroll from the Column inside. The
    // indicator is a sibling of the Column, so it is drawn on top of the content.
    Box(modifier = Modifier.pullRefresh(pullState).fillMaxSize()) {
        // Every block, including all news rows, is composed eagerly in one scrolling Column rather
        // than a lazy list, so each loaded page adds composed rows.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(Color(0xFFF5F5F5))
                .padding(bottom = 12.dp),
        ) {
            // navigateToSearch receives the controller, and this lambda only forwards the tap.
            HomeNavBar(onSearch = { navigateToSearch(navController) })

            // banner
            if (state.banners.isNotEmpty()) {
                // Each banner's image_url is resolved against baseUrl on every composition.
                // BannerCarousel restarts auto-scroll only when the count changes, not when the
                // URLs change.
                val urls = state.banners.map { resolveImageUrl(baseUrl, it.image_url) }
                BannerCarousel(
                    urls = urls,
                    modifier = Modifier.padding(horizontal = 5.dp).padding(top = 4.dp),
                )
            }

            // 系统公告（单行）
            if (state.notices.isNotEmpty()) {
                // The isNotEmpty guard above matters because NoticeBar calls first() on this list,
                // which throws on an empty list.
                val titles = state.notices.map { it.notice_title }
                // The bar always reports index 0. navigateToNoticeDetail gets uiState together
                // with that index, so it can look up the notice from the current state.
                NoticeBar(
                    titles = titles,
                    onTap = { index -> navigateToNoticeDetail(navController, uiState, index) },
                    modifier = Modifier.padding(horizontal = 5.dp).padding(top = 4.dp),
                )
            }

            // 天气：已定位 → 渐变卡片；无天气且无定位权限 → 引导开启定位的权限卡片
            val w = state.weather
            // There are three cases. With weather present, the card shows whatever the permission
            // state, with the locationFailed badge when flagged. With no weather and the
            // permission granted, nothing is shown here. With no weather and no permission, the
            // prompt card is shown.
            if (w != null) {
                WeatherCard(
                    now = w,
                    modifier = Modifier.padding(horizontal = 5.dp).padding(top = 4.dp),
                    locationFailed = state.locationFailed,
                )
            } else if (!LocationUtils.hasLocationPermission(context)) {
                // A tap goes through requestLocationPermission with the launcher, and the result
                // is handled by the callback declared above.
                WeatherPermissionCard(
                    modifier = Modifier.padding(horizontal = 5.dp).padding(top = 4.dp),
                    onClick = { requestLocationPermission(permLauncher) },
                )
            }

            // Six fixed entries, each with a drawable, a label and a route string. The route
            // string is passed unchanged to navigateToRoute on tap.
            QuickGrid(
                items = listOf(
                    QuickItem(R.drawable.ic_entry_lottery, "抽奖", "lottery"),
                    QuickItem(R.drawable.ic_entry_competition, "比赛", "competition"),
                    QuickItem(R.drawable.ic_entry_tackle_shop, "渔具店", "shop_list"),
                    QuickItem(R.drawable.ic_entry_blind_box, "盲盒", "blindbox_list"),
                    QuickItem(R.drawable.ic_entry_secondhand, "闲置物品", "secondhand_list"),
                    QuickItem(R.drawable.ic_entry_post, "帖子", "article_square"),
                ),
                onTap = { route -> navigateToRoute(navController, route) },
            )

            // NewsSection draws nothing when the list is empty and no load is running.
            NewsSection(
                list = state.news,
                baseUrl = baseUrl,
                end = state.newsEnd,
                loading = state.newsLoading,
                onTap = { id -> navigateToNewsDetail(navController, id) },
            )

            // 内容到底·静态文案
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Always composed as the last item of the scrolling column.
                Text(
                    text = "- 已经到底啦 -",
                    color = Color(0xFFCCCCCC),
                    fontSize = 12.sp,
                )
            }
        }

        // Declared after the Column inside the Box so it draws above the content, pinned to the
        // top centre.
        PullRefreshIndicator(
            refreshing = state.loading,
            state = pullState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
    }
}

// ── 新闻区 ─────────────────────────────────────────────────────────────

@Composable
private fun NewsSection(
    list: List<NewsItem>,
    baseUrl: String,
    end: Boolean,
    loading: Boolean,
    onTap: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Prevents an empty white card. While the first page loads with an empty list, the card holds
    // only the loading line.
    if (list.isEmpty() && !loading) return
    // The order of modifiers matters. Padding before clip acts as an outer margin, and padding
    // after background falls inside the white rounded card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp)
            .padding(top = 4.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(horizontal = 12.dp)
            .padding(top = 2.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 所有新闻都能跳详情
        list.forEach { n -> NewsRow(n, baseUrl) { onTap(n.id) } }

        // Appended below the rows already shown, so older items stay visible while the next page
        // loads.
        if (loading) {
            Text(
                text = "加载中…",
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                color = Color(0xFFBBBBBB),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun NewsRow(item: NewsItem, baseUrl: String, onClick: () -> Unit) {
    // 是否有缩略图：有封面 URL，或视频类（news_type=2，封面空时显示占位）
    val hasThumb = !item.cover_image.isNullOrBlank() || item.news_type == 2
    // Rows with a thumbnail keep a minimum height of 62dp, matching the cover height. Text-only
    // rows are only as tall as their text. A news_type 2 item with a null cover still counts as
    // having a thumbnail and gets the placeholder.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 5.dp)
            .heightIn(min = if (hasThumb) 62.dp else 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width left after the fixed 96dp cover, and the 12dp
        // end padding is the gap between them.
        NewsTextColumn(
            item = item,
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        )
        if (hasThumb) {
            // The video flag is passed separately because the cover URL may be null for video
            // items.
            NewsCover(url = item.cover_image, baseUrl = baseUrl, isVideo = item.news_type == 2)
        }
    }
}

@Composable
private fun NewsTextColumn(item: NewsItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Titles are cut to two lines with an ellipsis.
        Text(
            text = item.title,
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // time：submit_time ?? create_time，去 T + 截 16 位
        val ts = item.submit_time ?: item.create_time ?: ""
        // The timestamp falls back from submit_time to create_time, then to an empty string, and
        // formatNewsTime turns a blank string into empty text.
        Text(
            text = formatNewsTime(ts),
            color = Color(0xFF999999),
            fontSize = 11.sp,
        )
    }
}

// 96x62 圆角 6dp 封面：有图 → AsyncImage；无图 → 灰底 emoji 占位；视频（type=2）居中叠半透明播放按钮
@Composable
private fun NewsCover(url: String?, baseUrl: String, isVideo: Boolean) {
    // The box has a fixed 96x62 size, and its light grey background stays visible behind the image
    // while it loads.
    Box(
        modifier = Modifier
            .size(width = 96.dp, height = 62.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFF0F0F0)),
        contentAlignment = Alignment.Center,
    ) {
        // When the URL is blank, this branch is reached only for news_type 2 items, because
        // NewsRow composes the cover only for those or for non-blank URLs. The emoji placeholder
        // is therefore shown only for videos.
        if (!url.isNullOrBlank()) {
            val ctx = LocalContext.current
            // The cover URL is resolved against baseUrl and cross-faded in, then cropped to fill
            // the box.
            AsyncImage(
                model = ImageRequest.Builder(ctx)
                    .data(resolveImageUrl(baseUrl, url))
                    .crossfade(true)
                    .build(),
                contentDescription = "新闻封面",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Text(text = "🎬", fontSize = 22.sp)
        }
        // A 26dp box with a 13dp corner radius is a circle, since the radius is half the side. Its
        // colour is black at alpha 0x80, about half opacity.
        if (isVideo) {
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(Color(0x80000000)),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "▶", color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

/**
 * For "YYYY-MM-DDTHH:mm:ss", replacing 'T' and taking 16 characters gives "YYYY-MM-DD HH:mm". If
 * that begins with the device's current year, substring(5) leaves "MM-DD HH:mm". Otherwise the
 * full string is kept.
 */
private fun formatNewsTime(t: String): String {
    if (t.isBlank()) return ""
    // take(16) returns shorter strings unchanged, so inputs without seconds pass through as they
    // are.
    val s = t.replace('T', ' ').take(16)
    // 简化为 MM-DD HH:mm（若年份同当年，去掉前缀年）
    val now = java.util.Calendar.getInstance()
    // The year comes from the device calendar in its default time zone and is compared as a plain
    // string prefix.
    val yearPrefix = now.get(java.util.Calendar.YEAR).toString()
    return if (s.startsWith(yearPrefix)) s.substring(5) else s
}

@Composable
private fun HomeNavBar(onSearch: () -> Unit) {
    // The header is read-only, so tapping it calls onSearch instead of taking text input. HomeLogo
    // is passed as the leading content.
    SearchHeader(
        leading = HomeLogo,
        searchHint = "搜索钓点、商品、动态",
        onSearchClick = onSearch,
        readOnly = true,
    )
}

// ── Banner 轮播（HorizontalPager 高度 160dp，4s 自动翻页 + 底部居中指示点）────

@Composable
private fun BannerCarousel(urls: List<String>, modifier: Modifier = Modifier) {
    // The page count is a lambda reading urls.size, so the pager follows the current list length.
    val pagerState = rememberPagerState(pageCount = { urls.size })

    // 自动轮播：每 4s 滚到下一页（size<=1 不滚）
    LaunchedEffect(urls.size) {
        // With zero or one banner there is nothing to rotate, so the effect ends at once.
        if (urls.size <= 1) return@LaunchedEffect
        while (true) {
            delay(4000)
            // This wraps around. With 3 banners on page 2, (2 + 1) % 3 = 0 returns to the first
            // page. The next page is computed after each delay from currentPage, so a manual swipe
            // changes where the rotation continues.
            val next = (pagerState.currentPage + 1) % urls.size
            pagerState.animateScrollToPage(next)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each page crops its NetworkImage to fill the 160dp-tall rounded box.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            NetworkImage(
                url = urls[page],
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // Dots appear only when there is more than one page, matching the condition on
        // auto-scroll.
        if (urls.size > 1) {
            PageIndicator(
                count = urls.size,
                current = pagerState.currentPage,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                true,
                active = Color.White,
                inactive = Color.White.copy(alpha = 0.4f),
            )
        }
    }
}

// ── 公告条（单行显示首条公告）

@Composable
private fun NoticeBar(
    titles: List<String>,
    onTap: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole bar is one tap target, and it always passes index 0 because only the first title
    // is displayed.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFFFFBEB))
            .clickable { onTap(0) }
            .padding(horizontal = 5.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("📢", fontSize = 14.sp)
            Spacer(modifier = Modifier.width(6.dp))
            // first() throws on an empty list, so callers must pass at least one title.
            Text(
                text = titles.first(),
                modifier = Modifier.weight(1f),
                color = Color(0xFFB58105),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

// ── 天气卡片（已定位）────────────────────────────────────────────

@Composable
private fun WeatherCard(now: WeatherNow, modifier: Modifier = Modifier, locationFailed: Boolean = false) {
    // update_time is expected to hold HH:mm at characters 11 to 16, as in "YYYY-MM-DD HH:mm:ss",
    // which yields "HH:mm". Strings shorter than 16 characters give null and hide the update line.
    val updateTime = if (now.update_time.length < 16) null else now.update_time.substring(11, 16)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFF07C160), Color(0xFF06AD56)),
                ),
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 行 1：左 区域名称 + "更新时间" / 右 大温度 + 天气摘要
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Province, city and district names are joined with no separator.
                    Text(
                        text = now.province_name + now.city_name + now.district_name,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 14.sp,
                    )
                    // 定位失败 → 标记"定位失败"提示
                    if (locationFailed) {
                        // The badge sits beside the region name, so the card still shows weather
                        // data while flagging the failed location.
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "定位失败",
                            modifier = Modifier
                                .clip(RoundedCornerShape(3.dp))
                                .background(Color.White.copy(alpha = 0.28f))
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                            color = Color.White,
                            fontSize = 9.sp,
                            lineHeight = 11.sp,
                        )
                    }
                }
                // Shown only when update_time was long enough to slice.
                if (updateTime != null) {
                    Spacer(modifier = Modifier.height(1.dp))
                    Text(
                        text = "$updateTime 更新",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 9.sp,
                        lineHeight = 11.sp,
                    )
                }
            }
            // Bottom alignment plus 2dp bottom padding sets the small summary low beside the 28sp
            // temperature.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = "${now.temperature}°",
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 28.sp,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = now.weather,
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // 行 2：湿度 / 气压 / 风力 三列
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Three equal weights with start, centre and end alignment spread the three values
            // from the left edge to the right edge.
            WeatherItem("湿度", "${now.humidity}%", modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start)
            WeatherItem("气压", "${now.air_pressure}hPa", modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally)
            // Direction and power are joined with no separator, with no unit added.
            WeatherItem("风力", "${now.wind_direction}${now.wind_power}", modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End)
        }
    }
}

@Composable
private fun WeatherItem(label: String, value: String, modifier: Modifier = Modifier, horizontalAlignment: Alignment.Horizontal = Alignment.Start) {
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        Text(label, color = Color.White.copy(alpha = 0.8f), fontSize = 10.sp, lineHeight = 11.sp)
        Text(
            text = value,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 13.sp,
        )
    }
}

// ── 未定位天气卡片（权限引导）────────────────────────────────

@Composable
private fun WeatherPermissionCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Uses the same green gradient as WeatherCard, and the whole row is clickable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(Color(0xFF07C160), Color(0xFF06AD56)),
                ),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("🌤️", fontSize = 20.sp)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "开启定位，查看当地实时天气",
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(text = ">", color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
    }
}

// ── 快捷入口 ─────────────────────────────────────────────────────

private data class QuickItem(
    val icon: Int,
    val label: String,
    val route: String,
)

/**
 * All entries sit in a single Row with no wrapping, and each gets weight 1. With six items, each
 * cell is one sixth of the width, so adding items narrows every cell.
 */
@Composable
private fun QuickGrid(items: List<QuickItem>, onTap: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp)
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // clickable is on the weighted Box, so the full cell, including the label, is the tap
            // target.
            items.forEach { item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onTap(item.route) },
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // A 44dp rounded tile with the 26dp icon centred inside it.
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color(0xFFF0FAF4)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The label doubles as the icon's content description for
                            // accessibility.
                            Image(
                                painter = painterResource(item.icon),
                                contentDescription = item.label,
                                modifier = Modifier.size(26.dp),
                            )
                        }
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = item.label,
                            color = Color(0xFF333333),
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}
