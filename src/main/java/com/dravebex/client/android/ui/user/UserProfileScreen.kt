/*
 * Draws a user's profile page with Jetpack Compose: the screen composable turns a
 * UserProfileViewModel's `ui` state into a pull-to-refresh LazyColumn, and the other composables
 * render the header and the two-column grids for each tab. When the screen is entered with a
 * userId, the model loads the profile, and whenever the selected tab index changes it loads that
 * tab. The tab index and the block-dialog flag are kept as MutableState objects, so the list
 * content can change them and the screen recomposes. Each toast text in `ui.message` is shown and
 * then handed back through consumeToast. The header falls back to defaults for every nullable
 * profile field.
 */
package com.dravebex.client.android.ui.user

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.common.ConfirmPanel
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.community.CommunityViewModel
import com.dravebex.client.android.ui.community.VideoCard

/**
 * Fills the follow button when not yet followed and colours the tab row's content; it has the same
 * value as the first stop of the header gradient.
 */
val Green = Color(0xFF07C160)

/**
 * Each state holder is kept both as a MutableState object and as a `by` delegate over that same
 * object, so local reads and writes and the list content passed into LazyColumn all see one value.
 */
@Composable
fun UserProfileScreen(
    userId: String,
    navController: NavHostController,
    onBack: () -> Unit,
    onEditProfile: (() -> Unit)? = null,
    onOpenChat: (String) -> Unit = {},
    model: UserProfileViewModel = hiltViewModel()
) {
    val ui = model.ui
    val baseUrl = EnvManager.current.baseUrl
    val communityModel: CommunityViewModel = hiltViewModel()
    // Keyed on baseUrl, so a new resolver lambda is built only when the environment's base URL
    // changes; otherwise the same lambda is handed to the list content on every recomposition.
    val img = remember(baseUrl) { { p: String -> resolveImageUrl(baseUrl, p) } }

    val tabIndexState = remember { mutableStateOf(0) }
    var tabIndex by tabIndexState
    val showBlockConfirmState = remember { mutableStateOf(false) }
    var showBlockConfirm by showBlockConfirmState
    // tabIndex must stay a valid index into ProfileTab.entries or this lookup throws; the initial
    // 0 selects the first declared tab.
    val tab = ProfileTab.entries[tabIndex]

    // Restarts only when userId changes; on first composition it runs together with the tab effect
    // below, so both the profile and the first tab are requested.
    LaunchedEffect(userId) { model.load(userId) }
    // Keyed on tabIndex rather than on the profile, so a tab is reloaded on every switch,
    // including a switch back to one already loaded.
    LaunchedEffect(tabIndex) {
        model.loadTab(tab)
    }

    val context = LocalContext.current
    // GetContent hands back null when the picker is dismissed, and then nothing is updated; the
    // captured context goes to updateBackground along with the chosen Uri.
    val bgPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let { model.updateBackground(context, it) }
    }

    // The effect restarts only when the message value changes, so a text equal to the previous key
    // shows again only if the value changed in between; null messages do nothing.
    LaunchedEffect(ui.message) {
        ui.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            model.consumeToast()
        }
    }

    // willBlock is true unless the profile says blocked == true, so a missing profile or a null
    // flag opens the block version (red confirm). On confirm the panel is closed before
    // toggleBlock runs; cancel only closes it.
    if (showBlockConfirm) {
        val willBlock = ui.profile?.blocked != true
        val title = if (willBlock) "拉黑用户" else "取消拉黑"
        val msg = if (willBlock) "拉黑后对方将无法查看你的主页与内容，确定拉黑吗？" else "取消拉黑后对方将恢复查看你的主页与内容，确定吗？"
        ConfirmPanel(
            title = title,
            message = msg,
            confirmText = "确定",
            confirmColor = if (willBlock) UiTheme.RED else UiTheme.GREEN,
            onConfirm = {
                showBlockConfirm = false
                model.toggleBlock()
            },
            onCancel = { showBlockConfirm = false }
        )
    }

    // The refresh indicator follows tabLoading, and the refresh action is built from the tab
    // selected at this composition, so a pull reloads only the visible tab.
    Scaffold { padding ->
        PullRefreshBox(
            refreshing = ui.tabLoading,
            onRefresh = RefreshTabAction(model, tab),
            modifier = Modifier.fillMaxSize()
        ) {
            // The list reads `ui.lists[tab]` and treats a tab with no entry as an empty list.
            Box(modifier = Modifier.padding(padding)) {
                // The header, the tab row and the current tab's list are drawn only once a profile
                // has loaded.
                ui.profile?.let { profile ->
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = UserProfileLazyListContent(
                            ui, ui.lists[tab].orEmpty(), tab, profile, baseUrl, onEditProfile ?: {}, model, onOpenChat,
                            showBlockConfirmState, bgPicker, tabIndexState, navController, img, communityModel,
                        ),
                    )
                }
                // Box stacks its children in order, so the back control composed after the list is
                // drawn over it and stays visible before the profile has loaded.
                Box(modifier = Modifier.padding(12.dp)) { UserProfileNavBackContent(onBack)() }
            }
        }
    }
}

/**
 * Every action is a callback, so this header holds no state; which buttons appear depends only on
 * isSelf, blocked and followed.
 */
@Composable
fun ProfileHeader(
    profile: UserProfile,
    followed: Boolean,
    baseUrl: String,
    onEditProfile: (() -> Unit)?,
    onFollow: () -> Unit,
    onChat: () -> Unit,
    onBlock: () -> Unit,
    onChangeBackground: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 背景图（支持更换）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .background(Brush.linearGradient(listOf(Color(0xFF07C160), Color(0xFF0AA3D8))))
        ) {
            // With a null or blank URL the green-to-blue gradient of the 240dp box stays visible;
            // otherwise the image is cropped over it.
            val bgUrl = profile.backgroundUrl
            if (!bgUrl.isNullOrBlank()) {
                AsyncImage(
                    model = com.dravebex.client.android.data.remote.resolveImageUrl(baseUrl, bgUrl),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // 左：头像，右：关注/私信/拉黑/背景图
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, end = 16.dp, bottom = 10.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // clip comes before border, so the 3dp white ring follows the circle instead of
                // the square bounds.
                NetworkImage(
                    profile.avatarUrl,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .border(3.dp, Color.White, CircleShape),
                    isAvatar = true,
                    previewable = true
                )
                // The weighted spacer takes all leftover width, pushing the action buttons to the
                // right edge while the avatar stays left.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier.padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // `!= true` treats a null isSelf as someone else's profile, so follow and
                    // block are shown when the flag is missing.
                    if (profile.isSelf != true) {
                        Button(
                            onClick = onFollow,
                            modifier = Modifier
                                .height(32.dp)
                                .defaultMinSize(minWidth = 72.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (followed) Color(0xFFF5F5F5) else Green,
                                contentColor = if (followed) Color(0xFF999999) else Color.White
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
                        ) {
                            Text(text = if (followed) "取消关注" else "关注", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                    // Chat appears only for another user who is followed and not blocked, e.g.
                    // followed = true with blocked = null shows it; blocked = true hides it.
                    if (profile.isSelf != true && followed && profile.blocked != true) {
                        OutlinedAction(text = "私信", onClick = onChat)
                    }
                    if (profile.isSelf != true) {
                        // The label flips between block and unblock by blocked == true, matching
                        // the title choice made for the confirm panel.
                        OutlinedAction(text = if (profile.blocked == true) "取消拉黑" else "拉黑", onClick = onBlock, modifier = Modifier)
                    }
                    // Only the owner sees the background action, and only when a callback was
                    // passed; the screen wires this to the image picker.
                    if (profile.isSelf == true && onChangeBackground != null) {
                        OutlinedAction(text = "背景图", onClick = onChangeBackground)
                    }
                }
            }
        }

        // 基础信息区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 8.dp)
        ) {
            // 昵称
            Text(
                text = profile.nickName ?: "钓友",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333)
            )
            Spacer(modifier = Modifier.height(8.dp))

            // 统计
            Row(modifier = Modifier.fillMaxWidth()) {
                // Missing counts are shown as 0 rather than hiding the stat.
                StatItem("获赞", profile.likeTotal ?: 0)
                Spacer(modifier = Modifier.width(24.dp))
                StatItem("粉丝", profile.fansCount ?: 0)
                Spacer(modifier = Modifier.width(24.dp))
                StatItem("关注", profile.followingCount ?: 0)
                Spacer(modifier = Modifier.width(24.dp))
                StatItem("互关", profile.mutualCount ?: 0)
                Spacer(modifier = Modifier.weight(1f))
                // take(10) keeps the first ten characters, so a value shaped like yyyy-MM-dd
                // HH:mm:ss shows only its yyyy-MM-dd part; blank or null hides the label.
                profile.registerTime?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it.take(10) + "入驻", fontSize = 11.sp, color = Color(0xFF999999))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // 签名
            Text(
                text = (profile.signature?.takeIf { it.isNotBlank() } ?: "这个钓友很懒，什么都没留下"),
                fontSize = 13.sp,
                color = Color(0xFF999999)
            )

            // 信息标签：性别、钓龄、城市
            val city = listOfNotNull(profile.provinceName, profile.cityName).filter { it.isNotBlank() }.joinToString("")
            // Gender values other than 1 and 2 add no chip, and fishingYears adds one only when
            // above 0. Province and city are joined with no separator after blanks are dropped:
            // gender 3, fishingYears 0, cityName "" and a non-blank province give a single chip
            // with the province name.
            val infoItems = buildList {
                when (profile.gender) {
                    1 -> add("男")
                    2 -> add("女")
                }
                profile.fishingYears?.takeIf { it > 0 }?.let { add("钓龄 ${it} 年") }
                if (city.isNotBlank()) add(city)
            }
            // The chip row and its spacer are omitted together when no item qualifies.
            if (infoItems.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                MetaRow(infoItems)
            }
            // Only status 0 shows the red notice; null or any other value shows nothing.
            if (profile.status == 0) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = "该用户已被封禁", fontSize = 13.sp, color = Color(0xFFEE0A24))
            }
        }
    }
}

/**
 * Each chip is followed by a 6dp spacer, the last one included; the Row does not wrap.
 */
@Composable
private fun MetaRow(items: List<String>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        items.forEach { item ->
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = Color(0xFFF5F5F5)
            ) {
                Text(
                    text = item,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                    color = Color(0xFF999999),
                    fontSize = 11.sp
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}

/**
 * clickable is applied after height on the caller's modifier, so the whole 32dp pill is the touch
 * target.
 */
@Composable
private fun OutlinedAction(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.height(32.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        border = ButtonDefaults.outlinedButtonBorder
    ) {
        Box(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = Color(0xFF666666), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * alignByBaseline on both texts overrides the Row's Top alignment for them, so the 16sp number and
 * 12sp label share a baseline.
 */
@Composable
private fun StatItem(label: String, value: Int) {
    Row(verticalAlignment = Alignment.Top) {
        Text(text = "$value", modifier = Modifier.alignByBaseline(), color = Color(0xFF222222), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = label, modifier = Modifier.alignByBaseline(), color = Color(0xFF999999), fontSize = 12.sp)
    }
}

/**
 * The height is ceil(n / 2) rows of 200dp: 5 items give (5 + 1) / 2 = 3, so 600dp, and an empty
 * list gives 0dp. The 8dp row spacing and the outer padding are not part of that sum.
 */
@Composable
private fun <T> TwoColGrid(list: List<T>, itemContent: @Composable (T) -> Unit) {
    // 二列网格，高度按每行 200dp 固定计算
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .height((((list.size + 1) / 2) * 200).dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(list) { item ->
            itemContent(item)
        }
    }
}

/** The profile's tab row: TabRowContent's labels laid out one per equal cell. */
@Composable
internal fun UserProfileTabs(tabIndex: MutableState<Int>) {
    // Reads `.value`, so the row recomposes whenever the shared tab index changes.
    TabRow(selectedTabIndex = tabIndex.value, containerColor = Color.White, contentColor = Green) {
        TabRowContent(tabIndex)()
    }
}

@Composable
internal fun UserProfileEmptyState(tab: ProfileTab) {
    // The text comes from the tab itself, so each tab shows its own empty message.
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text(text = tab.emptyText, color = Color(0xFF999999), fontSize = 13.sp)
    }
}

/** 闲置物品：二列网格，点击进入二手详情。 */
@Composable
internal fun UserProfileItemsList(list: List<ProfileItem>, navController: NavHostController) {
    // A null price gives an empty subtitle, which ProfileGridCard then leaves out; tapping
    // navigates with the item id in the route's query.
    TwoColGrid(list) { item ->
        ProfileGridCard(item, item.price?.let { "¥$it" } ?: "") { navController.navigate("secondhand_detail?id=${item.id}") }
    }
}

/** 钓点：二列网格，点击进入钓点详情。 */
@Composable
internal fun UserProfileSpotsList(list: List<ProfileItem>, navController: NavHostController) {
    // Uses the item's address text as subtitle; the card hides it when blank.
    TwoColGrid(list) { item ->
        ProfileGridCard(item, item.addressText) { navController.navigate("fishing_detail?id=${item.id}") }
    }
}

/** 视频：二列网格，作者取主页用户。 */
@Composable
internal fun UserProfileVideosList(
    list: List<ProfileItem>,
    profile: UserProfile,
    imgUrl: (String) -> String,
    communityVm: CommunityViewModel,
    navController: NavHostController,
) {
    // The author name and avatar come from the profile being viewed, not from the item.
    TwoColGrid(list) { item ->
        VideoCard(item.toVideo(profile.nickName, profile.avatarUrl), imgUrl, communityVm, navController)
    }
}

@Composable
private fun ProfileGridCard(item: ProfileItem, subtitle: String, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the white fill and the touch ripple keep
    // the 8dp rounded corners.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White).clickable(onClick = onClick)) {
        // A null cover gives a null model, leaving only the grey 130dp placeholder; the base URL
        // is read at composition time.
        AsyncImage(
            model = item.cover?.let { resolveImageUrl(EnvManager.current.baseUrl, it) },
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(130.dp).background(Color(0xFFF0F0F0)),
            contentScale = ContentScale.Crop
        )
        Text(text = item.displayTitle, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), color = Color(0xFF333333), fontSize = 13.sp, maxLines = 1)
        // Blank subtitles are omitted, so cards without one are shorter in the grid.
        if (subtitle.isNotBlank()) {
            Text(text = subtitle, modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 6.dp), color = Color(0xFF999999), fontSize = 11.sp, maxLines = 1)
        }
    }
}
