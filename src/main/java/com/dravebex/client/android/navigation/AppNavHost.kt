/*
 * Builds the app's navigation graph and the bottom tab bar used by the top-level screens.
 * AppNavHost registers each screen in order, many of them through argRoute, which turns a name and
 * a list of optional string arguments into a query-style route and records the name in
 * EXPLICIT_ROUTES. After the explicit registrations, each ALL_PAGES key that is still unrecorded
 * gets a placeholder page titled from the map. EXPLICIT_ROUTES is a mutable top-level set shared
 * by every graph build, so the registration order inside the builder decides which routes fall
 * back. navigateWithAuth sends protected routes to login with a redirect argument.
 */
package com.dravebex.client.android.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dravebex.client.android.R
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.ui.mall.MallScreen
import com.dravebex.client.android.ui.fishing.FishingDetailScreen
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailScreen
import com.dravebex.client.android.ui.article.ArticleDetailScreen
import com.dravebex.client.android.ui.article.VideoDetailScreen
import com.dravebex.client.android.ui.article.VideoDescribeScreen
import com.dravebex.client.android.ui.fishing.FishingPublishScreen
import com.dravebex.client.android.ui.fishing.MapPickerScreen
import com.dravebex.client.android.ui.fishing.MySpotsScreen
import com.dravebex.client.android.ui.fishing.CheckInScreen
import com.dravebex.client.android.ui.mine.ProfileEditScreen
import com.dravebex.client.android.ui.mine.MyPostsScreen
import com.dravebex.client.android.ui.mine.MyVideosScreen
import com.dravebex.client.android.ui.mine.FavoritesScreen
import com.dravebex.client.android.ui.mine.MyReviewsScreen
import com.dravebex.client.android.ui.mine.MyReportsScreen
import com.dravebex.client.android.ui.mine.MyReportDetailScreen
import com.dravebex.client.android.ui.mine.FeedbackScreen
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailScreen
import com.dravebex.client.android.ui.fishing.PickerMode
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.theme.LureColors

/**
 * Maps route names to display titles. Inside this file the titles are read only by the fallback
 * loop in AppNavHost. For example, "fishing_review" is never added to EXPLICIT_ROUTES here, so it
 * renders pageScreen with its title from this map. Keys that are registered explicitly keep their
 * real screens, and their titles here go unused.
 */
val ALL_PAGES = mapOf(
    "index" to "首页",
    "fishing-list" to "钓点列表",
    "community" to "社区",
    "equipment" to "选装备",
    "mall" to "商城",
    "mine" to "我的",
    "login" to "登录",
    "search" to "搜索",
    "cart" to "购物车",
    "category" to "商品分类",
    "fishing_detail" to "钓点详情",
    "fishing_publish" to "发布钓点",
    "fishing_edit" to "编辑钓点",
    "fishing_review" to "钓点评价",
    "article_square" to "文章广场",
    "article_detail" to "文章详情",
    "article_publish" to "发布文章",
    "video_square" to "视频广场",
    "video_detail" to "视频详情",
    "video_publish" to "发布视频",
    "video_publish_describe" to "发布视频-描述",
    "product_list" to "商品列表",
    "product_detail" to "商品详情",
    "brand_detail" to "品牌详情",
    "brand_list" to "品牌列表",
    "manufacturer_asset_detail" to "厂商资产详情",
    "order_list" to "订单列表",
    "order_detail" to "订单详情",
    "order_confirm" to "确认订单",
    "order_pay" to "收银台",
    "pay_result" to "支付结果",
    "refund" to "申请退款",
    "refund_detail" to "退款详情",
    "refund_list" to "退款列表",
    "review" to "评价",
    "review_list" to "我的评价",
    "discover" to "发现",
    "feed" to "动态",
    "achievement" to "成就",
    "about" to "关于我们",
    "feedback" to "意见反馈",
    "feedback_list" to "我的反馈",
    "webview" to "网页",
    "image_preview" to "图片预览",
    "address_select" to "选择地址",
    "address_list" to "地址管理",
    "address_edit" to "编辑地址",
    "check_in" to "签到",
    "favorites" to "我的收藏",
    "my_posts" to "我的帖子",
    "my_videos" to "我的视频",
    "my_spots" to "我的钓点",
    "my_reviews" to "我的评论",
    "my_reports" to "我的举报",
    "notice_detail" to "公告详情",
    "news_detail" to "新闻详情",
    "profile_edit" to "编辑资料",
    "shop_list" to "店铺列表",
    "shop_detail" to "店铺详情",
    "shop_publish" to "开店/发布商品",
    "my_shops" to "我的店铺",
    "lottery" to "抽奖",
    "lottery_result" to "抽奖结果",
    "competition" to "比赛",
    "competition_detail" to "比赛详情",
    "secondhand_list" to "二手列表",
    "secondhand_my" to "我的闲置",
    "secondhand_detail" to "二手详情",
    "secondhand_publish" to "发布二手",
    "secondhand_order_list" to "二手订单列表",
    "secondhand_order_detail" to "二手订单详情",
)

/** 已显式注册的路由，ALL_PAGES 兜底注册时跳过 */
private val EXPLICIT_ROUTES = mutableSetOf(
    "index",
    "fishing-list",
    "community",
    "equipment",
    "mall",
    "mine",
    "login",
    "search",
    "fishing_detail",
    "map_picker",
    "secondhand_list",
    "secondhand_my",
    "secondhand_detail",
    "secondhand_publish",
    "secondhand_order_list",
    "secondhand_order_detail",
)

/**
 * Used both as the tab bar's height and as TabScaffold's bottom content padding, so changing it
 * keeps content clear of the bar.
 */
val MAIN_TAB_BAR_HEIGHT = 52.dp

/**
 * Registers a route whose arguments are all optional nullable strings. Screens read them from the
 * back-stack entry with arguments?.getString, so any missing argument arrives as null.
 */
private fun androidx.navigation.NavGraphBuilder.argRoute(
    name: String,
    args: Array<String>,
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    // Worked example: name "pay_result" with args ["id", "result"] becomes
    // "pay_result?id={id}&result={result}"; a single arg "status" gives
    // "order_list?status={status}".
    val route =
        if (args.isEmpty()) {
            // With no arguments the route is the bare name, so "refund_list" matches only exactly
            // "refund_list".
            name
        } else {
            "$name?${args.joinToString("&") { "$it={$it}" }}"
        }
    composable(
        route,
        arguments =
            args.map { n ->
                navArgument(n) {
                    // Numeric values such as quantity or lotteryId are also carried as strings,
                    // and each screen parses its own.
                    type = NavType.StringType
                    // Being nullable lets a caller leave out any subset of query arguments. For
                    // example, "product_list?keyword=rod" still matches, with category_id and
                    // brand_id set to null.
                    nullable = true
                }
            },
    ) { entry -> content(entry) }
    // Recording the bare name, not the full pattern, is what lets the ALL_PAGES loop skip it.
    // Because the set is top-level and deduplicates, repeated graph builds add nothing new.
    EXPLICIT_ROUTES.add(name)
}

/**
 * startDestination defaults to "index", which is listed in EXPLICIT_ROUTES from the start and
 * registered first below.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    sessionStore: SessionStore,
    startDestination: String = "index",
) {
    // Registrations run top to bottom in this builder. The fallback loop at the end relies on
    // every explicit registration having already touched EXPLICIT_ROUTES.
    NavHost(navController = navController, startDestination = startDestination) {
        // The route-content factory returns a composable that takes the animated content scope
        // (this) and the back-stack entry (it).
        composable("index") { HomeRouteContent(navController)(this, it) }
        composable("fishing-list") { FishingListRouteContent(navController)(this, it) }
        // "community" is already in the initial set, so the extra add made by argRoute has no
        // effect.
        argRoute("community", arrayOf("tab", "anglerType")) { b -> CommunityDestination(navController)(b) }
        // "equipment" is in EXPLICIT_ROUTES from the start, so the fallback skips it whatever this
        // helper registers.
        equipmentRoute(navController)
        composable("mall") { MallScreen(navController) }
        composable("mine") { MineScreenDestination(navController)(this, it) }

        // navigateWithAuth targets this route, filling the redirect argument with the original
        // destination.
        argRoute("login", arrayOf("redirect")) { b -> LoginDestination(navController)(b) }
        // A plain composable does not record its route, so the add is done by hand after the call.
        composable("register") { RegisterDestination(navController)(this, it) }; EXPLICIT_ROUTES.add("register")
        // The id may be null when the route is opened without a query, and FishingDetailScreen
        // receives it as is.
        argRoute("fishing_detail", arrayOf("id")) { b -> FishingDetailScreen(navController, b.arguments?.getString("id")) }
        // fishing-list 在上面 composable 注册
        composable("search") { SearchRouteContent(navController)(this, it) }

        // Any combination of category, keyword and brand filters may be supplied, and each absent
        // one is null.
        argRoute("product_list", arrayOf("category_id", "keyword", "brand_id")) { b -> ProductListRouteContent(navController)(b) }
        argRoute("product_detail", arrayOf("id")) { b -> ProductDetailRouteContent(navController)(b) }
        composable("category") { CategoryRouteContent(navController)(this, it) }; EXPLICIT_ROUTES.add("category")

        composable("cart") { CartRouteContent(navController)(this, it) }; EXPLICIT_ROUTES.add("cart")

        argRoute("brand_detail", arrayOf("id")) { b -> BrandDetailRouteContent(navController)(b) }
        composable("brand_list") { BrandListRouteContent(navController)(this, it) }; EXPLICIT_ROUTES.add("brand_list")
        argRoute("manufacturer_asset_detail", arrayOf("id")) { b -> ManufacturerAssetDetailRouteContent(navController)(b) }

        argRoute("order_list", arrayOf("status")) { b -> OrderListRouteContent(navController)(b) }
        argRoute("order_detail", arrayOf("id")) { b -> OrderDetailRouteContent(navController)(b) }
        // All five order sources are optional, so the confirm screen receives whichever ones the
        // caller set and nulls for the rest.
        argRoute("order_confirm", arrayOf("product_id", "sku_id", "quantity", "cart_item_ids", "order_id")) { b -> OrderConfirmRouteContent(navController)(b) }
        argRoute("order_pay", arrayOf("id")) { b -> OrderPayDestination(navController)(b) }
        argRoute("pay_result", arrayOf("id", "result")) { b -> PayResultDestination(navController)(b) }

        argRoute("refund", arrayOf("order_id", "id")) { b -> RefundDestination(navController)(b) }
        argRoute("refund_detail", arrayOf("id")) { b -> RefundDetailDestination(navController)(b) }
        // Passing an empty array still goes through argRoute, so the name is recorded without
        // adding any arguments.
        argRoute("refund_list", emptyArray()) { b -> RefundListDestination(navController)(b) }

        // "messages" and "message_detail" are not ALL_PAGES keys, so recording them has no effect
        // on the fallback.
        argRoute("messages", emptyArray()) { b -> MessageListDestination(navController)(b) }
        argRoute("message_detail", arrayOf("id")) { b -> MessageDetailDestination(navController)(b) }

        argRoute("review", arrayOf("order_id", "id")) { b -> ReviewDestination(navController)(b) }
        argRoute("review_list", emptyArray()) { b -> ReviewListDestination(navController)(b) }

        argRoute("address_select", emptyArray()) { b -> AddressSelectDestination(navController)(b) }
        argRoute("address_list", emptyArray()) { b -> AddressListDestination(navController)(b) }
        argRoute("address_edit", arrayOf("id")) { b -> AddressEditDestination(navController)(b) }

        argRoute("article_square", arrayOf("board_id", "keyword")) { b -> ArticleListDestination(navController)(b) }
        // MainTabBar navigates to "hydrology_station_list", so this helper's route must keep that
        // exact name.
        hydrologyStationListRoute(navController); EXPLICIT_ROUTES.add("hydrology_station_list")
        argRoute("hydrology_station_detail", arrayOf("id")) { b -> HydrologyStationDetailScreen(navController, b.arguments?.getString("id")) }
        argRoute("article_detail", arrayOf("id")) { b -> ArticleDetailScreen(navController, b.arguments?.getString("id")) }
        articlePublishRoute(navController); EXPLICIT_ROUTES.add("article_publish")
        videoSquareRoute(navController); EXPLICIT_ROUTES.add("video_square")
        argRoute("video_detail", arrayOf("id")) { b -> VideoDetailScreen(navController, b.arguments?.getString("id")) }
        videoPublishRoute(navController); EXPLICIT_ROUTES.add("video_publish")
        // The back-stack entry is ignored because this route takes no arguments.
        argRoute("video_publish_describe", emptyArray()) { VideoDescribeScreen(navController) }
        // fishing-list / community 已在上面注册

        discoverRoute(navController); EXPLICIT_ROUTES.add("discover")
        feedRoute(navController); EXPLICIT_ROUTES.add("feed")
        achievementRoute(navController); EXPLICIT_ROUTES.add("achievement")
        fishingPublishRoute(navController); EXPLICIT_ROUTES.add("fishing_publish")
        // Editing reuses the publish screen with editId. A missing id yields null, which the
        // screen receives the same way as a fresh publish call.
        argRoute("fishing_edit", arrayOf("id")) { b -> FishingPublishScreen(navController, editId = b.arguments?.getString("id")) }
        // Registered directly instead of through argRoute. "map_picker" is already in the initial
        // EXPLICIT_ROUTES set and is not an ALL_PAGES key.
        composable(
            "map_picker?mode={mode}&coordOnly={coordOnly}",
            arguments =
                listOf(
                    navArgument("mode") {
                        type = NavType.StringType
                        nullable = true
                    },
                    navArgument("coordOnly") {
                        type = NavType.StringType
                        nullable = true
                    },
                ),
        ) { MapPickerScreen(navController, PickerMode.valueOf((it.arguments?.getString("mode") ?: "spot").uppercase()), it.arguments?.getString("coordOnly") == "true") }
        // These argument-free "mine" screens go through argRoute only so that their names are
        // recorded and the fallback skips them.
        argRoute("my_spots", emptyArray()) { MySpotsScreen(navController) }
        argRoute("check_in", emptyArray()) { CheckInScreen(navController) }
        argRoute("profile_edit", emptyArray()) { ProfileEditScreen(navController) }
        argRoute("my_posts", emptyArray()) { MyPostsScreen(navController) }
        argRoute("my_videos", emptyArray()) { MyVideosScreen(navController) }
        argRoute("favorites", emptyArray()) { FavoritesScreen(navController) }
        argRoute("my_reviews", emptyArray()) { MyReviewsScreen(navController) }
        argRoute("my_reports", emptyArray()) { MyReportsScreen(navController) }
        // "my_report_detail" has no ALL_PAGES entry, so it exists only as this explicit route.
        argRoute("my_report_detail", arrayOf("id")) { b -> MyReportDetailScreen(navController, b.arguments?.getString("id")) }
        argRoute("feedback", emptyArray()) { FeedbackScreen(navController) }
        argRoute("feedback_list", emptyArray()) { b -> FeedbackListDestination(navController)(b) }
        argRoute("notice_detail", arrayOf("id")) { b -> NoticeDetailDestination(navController)(b) }
        argRoute("news_detail", arrayOf("id")) { b -> NewsDetailDestination(navController)(b) }
        argRoute("about", emptyArray()) { b -> AboutDestination(navController)(b) }
        // The url travels as a route query argument, and WebViewDestination reads it from the
        // entry.
        argRoute("webview", arrayOf("url")) { b -> WebViewDestination(navController)(b) }
        argRoute("image_preview", arrayOf("url")) { b -> ImagePreviewDestination(navController)(b) }
        argRoute("shop_list", emptyArray()) { b -> ShopListDestination(navController)(b) }
        argRoute("shop_detail", arrayOf("id")) { b -> ShopDetailDestination(navController)(b) }
        argRoute("shop_publish", arrayOf("id")) { b -> ShopPublishDestination(navController)(b) }
        argRoute("my_shops", emptyArray()) { b -> MyShopsDestination(navController)(b) }
        argRoute("lottery", emptyArray()) { b -> LotteryDestination(navController)(b) }
        // Both lottery identifiers are optional strings, so the result screen must handle either
        // one being null.
        argRoute("lottery_result", arrayOf("lotteryId", "roundNumber")) { b -> LotteryResultDestination(navController)(b) }
        argRoute("blindbox_list", emptyArray()) { b -> BlindBoxListDestination(navController)(b) }
        argRoute("blindbox_detail", arrayOf("id")) { b -> BlindBoxDetailDestination(navController)(b) }
        argRoute("user_profile", arrayOf("userId")) { b -> UserProfileDestination(navController)(b) }
        argRoute("blindbox_result", arrayOf("blindBoxId")) { b -> BlindBoxResultDestination(navController)(b) }
        argRoute("blindbox_orders", emptyArray()) { b -> BlindBoxOrdersDestination(navController)(b) }
        argRoute("competition", emptyArray()) { b -> CompetitionDestination(navController)(b) }
        argRoute("competition_detail", arrayOf("id")) { b -> CompetitionDetailDestination(navController)(b) }
        argRoute("secondhand_list", emptyArray()) { b -> SecondhandListDestination(navController)(b) }
        argRoute("secondhand_my", emptyArray()) { b -> SecondhandMyDestination(navController)(b) }
        argRoute("secondhand_detail", arrayOf("id")) { b -> SecondhandDetailDestination(navController)(b) }
        // The argument name here is editId, unlike the id used by most detail routes, and callers
        // must use this exact key.
        argRoute("secondhand_publish", arrayOf("editId")) { b -> SecondhandPublishDestination(navController)(b) }
        argRoute("secondhand_order_list", emptyArray()) { b -> SecondhandOrderListDestination(navController)(b) }
        // This is the last explicit registration. Anything registered after the loop below would
        // not be seen by it.
        argRoute("secondhand_order_detail", arrayOf("id")) { b -> SecondhandOrderDetailScreen(navController, b.arguments?.getString("id")) }

        // Fallback: any ALL_PAGES key without a real screen gets a generic page titled from the
        // map, with no arguments. Only registrations made before this loop are seen by it. A plain
        // composable() leaves EXPLICIT_ROUTES as it is, so every graph built again gets these too.
        ALL_PAGES.forEach { (route, title) ->
            if (route !in EXPLICIT_ROUTES) {
                // The fallback destination ignores its entry and shows only the mapped title.
                composable(route) { pageScreen(navController, title) }
            }
        }
    }
}

/** Tab 页容器：顶部状态栏避让 + 底部 TabBar。 */
@Composable
fun TabScaffold(
    navController: NavHostController,
    currentRoute: String,
    content: @Composable () -> Unit,
) {
    // Only the top status-bar inset is applied. The bottom is reserved by the tab bar height
    // instead of by navigation-bar insets.
    val statusTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Children of a Box draw in order, so the tab bar declared after the content sits above it.
    Box(Modifier.fillMaxSize()) {
        // 顶部 safeTop 避让 + 底部 TabBar 占位，中间内容区铺满
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = statusTopPadding, bottom = MAIN_TAB_BAR_HEIGHT),
        ) {
            // The content is laid out between the status bar and the tab bar, so it never extends
            // under the bar.
            content()
        }
        // The bar is pinned to the bottom, and its height equals the bottom padding given to the
        // content box above.
        MainTabBar(navController, currentRoute, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
fun MainTabBar(
    navController: NavHostController,
    currentRoute: String,
    modifier: Modifier = Modifier,
) {
    // Seven tabs, each later given weight 1f, so every tab takes one seventh of the bar's width.
    val tabs =
        listOf(
            TabItem("index", "首页", R.drawable.tab_home, R.drawable.tab_home_active),
            TabItem("fishing-list", "钓点", R.drawable.tab_spot, R.drawable.tab_spot_active),
            TabItem("hydrology_station_list", "水位", R.drawable.tab_hydro, R.drawable.tab_hydro_active),
            TabItem("video_square", "视频", R.drawable.tab_video, R.drawable.tab_video_active),
            TabItem("equipment", "选装备", R.drawable.tab_equipment, R.drawable.tab_equipment_active),
            TabItem("mall", "商城", R.drawable.tab_mall, R.drawable.tab_mall_active),
            TabItem("mine", "我的", R.drawable.tab_mine, R.drawable.tab_mine_active),
        )
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(MAIN_TAB_BAR_HEIGHT)
                .background(Color(0xFFFAFAFA)),
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            tabs.forEach { tab ->
                val selected = currentRoute == tab.route
                // Only the video tab is special-cased: its icon is 24.2dp instead of 22dp and it
                // is raised by 1.1dp.
                val isVideoTab = tab.route == "video_square"
                val iconSize = if (isVideoTab) 24.2.dp else 22.dp
                val lift = if (isVideoTab) 1.1.dp else 0.dp
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable {
                                // A tap on "mine" is dropped here whenever requireLogin returns
                                // false, so no navigation to "mine" happens.
                                if (tab.route == "mine" && !requireLogin(navController)) {
                                    return@clickable
                                }
                                // launchSingleTop prevents a second copy when the tab is already
                                // on top. Other entries are not popped, so switching tabs adds to
                                // the back stack.
                                navController.navigate(tab.route) { launchSingleTop = true }
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.offset(y = -lift),
                    ) {
                        Icon(
                            painter =
                                painterResource(
                                    if (selected) tab.iconActive else tab.icon,
                                ),
                            contentDescription = tab.label,
                            modifier = Modifier.size(iconSize),
                            tint = Color.Unspecified,
                        )
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = tab.label,
                            color = if (selected) LureColors.Primary else LureColors.TextSecondary,
                            fontSize = 10.sp,
                            lineHeight = 12.sp,
                        )
                    }
                }
            }
        }
    }
}

/** 登录拦截：需要登录且未登录时跳转登录页并带上 redirect */
fun NavHostController.navigateWithAuth(route: String, isLoggedIn: Boolean) {
    // Routes.needAuth decides whether the route is protected. Logged-in users and unprotected
    // routes go straight to the route.
    if (Routes.needAuth(route) && !isLoggedIn) {
        // The full target route, including any query string, becomes the redirect value that
        // Routes.build attaches to the login route.
        navigate(Routes.build("login", mapOf("redirect" to route)))
    } else {
        navigate(route)
    }
}

/** ALL_PAGES 兜底页：标题栏 + 标题 */
@Composable
private fun pageScreen(navController: NavHostController, title: String) {
    // A generic page for ALL_PAGES keys without a real screen. It shows a bar with a back action
    // above an empty state, both labelled with the same title.
    Column(Modifier.fillMaxSize()) {
        // Back simply pops this entry; the page itself holds no state.
        TopBar(title = title, onBack = { navController.popBackStack() })
        EmptyState(text = title)
    }
}
