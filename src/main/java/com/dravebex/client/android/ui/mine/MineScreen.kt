/*
 * Draws the "Mine" tab: a header that depends on sign-in state, order shortcuts, a menu of the
 * user's pages and a settings card, all inside a pull-to-refresh box. MineViewModel's state is
 * collected with lifecycle awareness and passed down as a State, so each child reads state.value
 * when it composes or, inside click lambdas, when clicked. Most clicks go through small action
 * objects built from the view model and navController. Logging out is confirmed in an AlertDialog
 * controlled by showLogoutDialog, which is also passed to MineScreenContent.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.model.UserInfo
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.navigation.TabScaffold
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 「我的」Tab 页：头部资料卡、订单入口、功能菜单、设置与退出登录。 */
@Composable
fun MineScreen(navController: NavHostController) {
    // hiltViewModel ties the view model to the current navigation destination, so it outlives
    // recompositions.
    val viewModel: MineViewModel = hiltViewModel()
    val state = viewModel.state.collectAsStateWithLifecycle()
    // remember keeps the flag across recompositions; it starts false again when MineScreen leaves
    // composition.
    val showLogoutDialog = remember { mutableStateOf(false) }
    // Runs on each visit, so coming back from login shows the signed-in page.
    LaunchedEffect(Unit) { viewModel.refresh() }

    // Passes "mine" as the current route to TabScaffold.
    TabScaffold(navController = navController, currentRoute = "mine") {
        PullRefreshBox(
            refreshing = state.value.refreshing,
            onRefresh = MineRefreshAction(viewModel),
            modifier = Modifier.fillMaxSize(),
        ) {
            Box(Modifier.fillMaxSize().background(LureColors.BgPage)) {
                MineScreenContent(state, navController, viewModel, showLogoutDialog)
            }
        }
    }

    // The dialog sits outside TabScaffold and shows only while the flag is true. The dismiss,
    // cancel and confirm actions all receive the same flag.
    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = DismissLogoutDialog(showLogoutDialog),
            title = { Text("提示") },
            text = { Text("确定要退出登录吗？") },
            confirmButton = {
                Button(
                    onClick = ConfirmLogout(viewModel, navController, showLogoutDialog),
                    colors = ButtonDefaults.buttonColors(containerColor = LureColors.Primary),
                ) { Text(text = "确定", fontSize = 15.sp, color = Color.White) }
            },
            dismissButton = {
                OutlinedButton(onClick = CancelLogoutDialog(showLogoutDialog)) {
                    Text(text = "取消", fontSize = 15.sp, color = Color(0xFF333333))
                }
            },
        )
    }
}

/** Signed-in header: avatar, name, region, the home-page and edit buttons, and follow counts. */
@Composable
internal fun MineUserInfoContent(
    userInfo: UserInfo,
    state: State<MineState>,
    navController: NavHostController,
    viewModel: MineViewModel,
) {
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank avatar url is turned into null rather than passed through as an empty
            // string.
            NetworkImage(userInfo.avatarUrl.takeIf { it.isNotBlank() }, Modifier.size(56.dp).clip(CircleShape))
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // Falls back to userName when the nickname is blank.
                Text(
                    userInfo.nickName.ifBlank { userInfo.userName },
                    color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                // The region chip appears only when regionText is non-blank.
                // MineRegionLabel(state) returns a composable lambda, which the trailing () calls
                // at once.
                if (state.value.regionText.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Surface(shape = RoundedCornerShape(10.dp), color = Color.White.copy(alpha = 0.2f)) { MineRegionLabel(state)() }
                }
            }
            Surface(
                onClick = OpenUserProfileAction(viewModel, navController, userInfo, state),
                shape = RoundedCornerShape(14.dp), color = Color.White.copy(alpha = 0.2f),
            ) { Text(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp), text = "主页", fontSize = 12.sp, color = Color.White) }
            Spacer(Modifier.width(8.dp))
            Surface(
                onClick = OpenProfileEditAction(viewModel, navController, state),
                shape = RoundedCornerShape(14.dp), color = Color.White.copy(alpha = 0.2f),
            ) { Text(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp), text = "编辑", fontSize = 12.sp, color = Color.White) }
        }
        Spacer(Modifier.height(12.dp))
        // userProfile can be null before the profile loads. Following and fans then fall back to
        // userInfo, while mutual shows 0.
        val profile = state.value.userProfile
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            MineCount("关注", profile?.followingCount ?: userInfo.followingCount, OpenFollowingAction(navController))
            MineCount("粉丝", profile?.fansCount ?: userInfo.followerCount, OpenFansAction(navController))
            MineCount("互关", profile?.mutualCount ?: 0, OpenMutualAction(navController))
        }
    }
}

@Composable
private fun RowScope.MineCount(label: String, count: Int, onClick: () -> Unit) {
    // weight(1f) gives each of the three counts an equal share of the row.
    Column(Modifier.weight(1f).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$count", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(label, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
    }
}

/** Signed-out header: a prompt that opens login. */
@Composable
internal fun MineLoginPromptContent(viewModel: MineViewModel, navController: NavHostController) {
    // The whole row and the button inside it both lead to login, through two separate action
    // objects.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = GoLoginAction(viewModel, navController)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(56.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
            Text("👤", fontSize = 26.sp)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text("登录 / 注册", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("登录后查看订单、消息和收藏", color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp)
        }
        Surface(
            onClick = GoLoginAgainAction(viewModel, navController),
            shape = RoundedCornerShape(14.dp), color = Color.White,
        ) { Text(modifier = Modifier.padding(horizontal = 14.dp, vertical = 5.dp), text = "去登录", fontSize = 13.sp, color = LureColors.Primary) }
    }
}

/** Order shortcuts with the count of each status (signed in only). */
@Composable
internal fun MineLoggedInItem(navController: NavHostController, state: State<MineState>) {
    // Each status below reads its count from this one orderCount snapshot.
    val c = state.value.orderCount
    MineCard {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = MineAllOrdersNavigation(navController)).padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("我的订单", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = LureColors.TextPrimary)
            Spacer(Modifier.weight(1f))
            Text("全部订单 ›", fontSize = 12.sp, color = LureColors.TextSecondary)
        }
        Row(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
            // The first four entries open the order list for statuses 0 to 3; after-sale opens the
            // separate refund list.
            MineOrderEntry("💳", "待付款", c.pending_payment, MineOrderListStatus0Navigation(navController))
            MineOrderEntry("📦", "待发货", c.pending_delivery, MineOrderListStatus1Navigation(navController))
            MineOrderEntry("🚚", "待收货", c.pending_receipt, MineOrderListStatus2Navigation(navController))
            MineOrderEntry("⭐", "待评价", c.pending_review, MineOrderListStatus3Navigation(navController))
            MineOrderEntry("🔄", "退款/售后", c.after_sale, MineRefundListNavigation(navController))
        }
    }
}

@Composable
private fun RowScope.MineOrderEntry(icon: String, label: String, count: Int, onClick: () -> Unit) {
    Column(Modifier.weight(1f).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box {
            Text(icon, fontSize = 22.sp)
            // No badge is drawn at 0, and large counts are capped: 150 shows "99+", while 7 shows
            // "7".
            if (count > 0) {
                Badge(Modifier.align(Alignment.TopEnd), containerColor = LureColors.Danger, contentColor = Color.White) {
                    Text(if (count > 99) "99+" else "$count", fontSize = 10.sp)
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(label, fontSize = 12.sp, color = LureColors.TextRegular)
    }
}

/**
 * Each route is passed unchanged to navController.navigate, so it must match a destination in the
 * navigation graph.
 */
private val MINE_MENU = listOf(
    MenuItem("💬", "我的消息", "messages"),
    MenuItem("⭐", "我的收藏", "favorites"),
    MenuItem("📝", "我的帖子", "my_posts"),
    MenuItem("🎬", "我的视频", "my_videos"),
    MenuItem("💭", "我的评论", "my_reviews"),
    MenuItem("📍", "我的钓点", "my_spots"),
    MenuItem("📅", "每日签到", "check_in"),
    MenuItem("🏠", "收货地址", "address_list"),
    MenuItem("🏪", "我的店铺", "my_shops"),
    MenuItem("♻️", "我的闲置", "secondhand_my"),
    MenuItem("🎁", "盲盒订单", "blindbox_orders"),
    MenuItem("🚩", "我的举报", "my_reports"),
)

private val SETTINGS_MENU = listOf(
    MenuItem("✉️", "意见反馈", "feedback"),
    MenuItem("📋", "我的反馈", "feedback_list"),
    MenuItem("ℹ️", "关于我们", "about"),
)

/** The user's pages; signed out, each entry opens login instead. */
@Composable
internal fun MineMenuItem(state: State<MineState>, navController: NavHostController, viewModel: MineViewModel) {
    MineCard {
        MINE_MENU.forEach { m ->
            val badge = if (m.route == "messages") state.value.messageUnread else 0
            MineMenuLine(m, badge) {
                // isLoggedIn is read when the entry is clicked, not when the menu is drawn, so a
                // sign-in that has just happened is respected.
                if (!state.value.isLoggedIn) viewModel.goLogin(navController) else navController.navigate(m.route)
            }
        }
    }
}

/** Feedback and about, open to everyone. */
@Composable
internal fun MineSettingsItem(navController: NavHostController) {
    MineCard {
        // No login check: these entries navigate directly for every user.
        SETTINGS_MENU.forEach { m -> MineMenuLine(m, 0) { navController.navigate(m.route) } }
    }
}

@Composable
private fun MineCard(content: @Composable () -> Unit) {
    // Horizontal 5dp and top 10dp padding space the stacked cards apart.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp).padding(top = 10.dp),
        shape = RoundedCornerShape(LureDimens.RadiusMd),
        color = LureColors.BgCard,
    ) { Column { content() } }
}

@Composable
private fun MineMenuLine(item: MenuItem, badge: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(item.icon, fontSize = 16.sp)
        Spacer(Modifier.width(10.dp))
        Text(item.text, fontSize = 14.sp, color = LureColors.TextPrimary, modifier = Modifier.weight(1f))
        // Uses the same 99+ cap as the order badges; the spacer keeps the badge off the arrow.
        if (badge > 0) {
            Badge(containerColor = LureColors.Danger, contentColor = Color.White) { Text(if (badge > 99) "99+" else "$badge", fontSize = 10.sp) }
            Spacer(Modifier.width(6.dp))
        }
        Text("›", fontSize = 16.sp, color = LureColors.TextSecondary)
    }
}
