/*
 * Renders the messaging area: a two-tab list of conversations and notifications, and a
 * conversation detail screen with text, image and voice bubbles. Both screens read state from Hilt
 * view models through collectAsStateWithLifecycle. User actions go back as view-model calls (load,
 * mark read, send), and navigation goes through the passed NavHostController with string routes
 * that carry an id query. Server timestamps arrive as strings: parseMillis turns them into epoch
 * milliseconds, and formatListTime, formatChatTime, daysBetween and isSameDay turn those into list
 * labels and chat separators. buildChatItems walks the messages in order to decide where a time
 * separator appears.
 */
package com.dravebex.client.android.ui.message

import android.media.AudioAttributes
import android.media.MediaPlayer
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.Conversation
import com.dravebex.client.android.data.remote.api.Message
import com.dravebex.client.android.data.remote.api.Notification
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * 我的消息 —— 标签"私信 / 通知"。私信=会话列表；通知=分页列表（类型 4 点击不跳转）。
 */
@Composable
fun MessageListScreen(navController: NavHostController) {
    // The view model is obtained through Hilt's navigation-compose helper, so it is scoped to this
    // screen's back-stack entry and its ui state survives recomposition.
    val vm: MessageListViewModel = hiltViewModel()
    // Only "chat" is tested explicitly everywhere below, so any value other than "chat" renders
    // the notification branch.
    var tab by remember { mutableStateOf("chat") } // chat / notify
    // Once this flips to true the automatic tab choice never runs again for this composition, so
    // later reloads cannot override a tab the user picked.
    var tabDecided by remember { mutableStateOf(false) }
    var toast by remember { mutableStateOf<String?>(null) }
    val ui by vm.ui.collectAsStateWithLifecycle()

    // Conversations and unread counts are requested once on entry; notifications are not fetched
    // here but only when the notify tab becomes active.
    LaunchedEffect(Unit) { vm.loadConversations(); vm.loadUnread() }
    // Keyed on tab, so every switch to notify reloads page 1, while switching back to chat
    // triggers nothing.
    LaunchedEffect(tab) { if (tab == "notify") vm.loadNotifications(1) }
    // 首次加载完成后智能选默认 tab：无私信且有通知未读 → 通知；否则私信（仅一次）
    LaunchedEffect(ui.loading, ui.conversations, ui.notifyUnread) {
        // Waits for the first non-loading state. Example: no conversations and notifyUnread = 3
        // opens the notify tab; two conversations with notifyUnread = 5 stay on chat.
        if (!tabDecided && !ui.loading) {
            tabDecided = true
            if (ui.conversations.isEmpty() && ui.notifyUnread > 0) tab = "notify"
        }
    }
    // Keyed on toast, so setting a new message restarts the 2000 ms timer before it clears.
    LaunchedEffect(toast) { if (toast != null) { delay(2000); toast = null } }

    // The refresh spinner and refresh action both follow the visible tab: chat reloads
    // conversations, notify reloads notification page 1.
    PullRefreshBox(
        refreshing = if (tab == "chat") ui.loading else ui.notifyLoading,
        onRefresh = { if (tab == "chat") vm.loadConversations() else vm.loadNotifications(1) },
        modifier = Modifier.fillMaxSize(),
    ) {
    Column(Modifier.fillMaxSize().background(LureColors.bgHover)) {
        TopBar(
            title = "我的消息",
            onBack = { navController.popBackStack() },
            rightAction = {
                Row(Modifier.padding(end = 8.dp)) {
                    // This button does not open anything; it only shows a hint toast, because
                    // conversations are started from a user's detail page.
                    Text(
                        "新建聊天",
                        color = LureColors.white,
                        fontSize = 13.sp,
                        modifier = Modifier.clip(RoundedCornerShape(12.dp))
                            .background(LureColors.white.copy(alpha = 0.2f))
                            .clickable { toast = "请进入「用户详情」页点击「私聊」与指定用户开始对话" }
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    )
                }
                Text(
                    "✓ 全部已读",
                    color = LureColors.white,
                    fontSize = 13.sp,
                    modifier = Modifier.clip(RoundedCornerShape(12.dp))
                        .background(LureColors.white.copy(alpha = 0.2f))
                        .clickable { vm.markAllRead() }
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                )
            },
        )

        Row(
            Modifier.fillMaxWidth().background(LureColors.bgCard).padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top,
        ) {
            // The unread counts come from ui; TabButton hides the badge when the count is zero.
            TabButton("💬 私信", tab == "chat", ui.messageUnread) { tab = "chat" }
            TabButton("🔔 通知", tab == "notify", ui.notifyUnread) { tab = "notify" }
        }

        if (tab == "chat") {
            // The id handed up is Conversation.id (ChatListItem passes c.id), placed into the
            // message_detail route that MessageDetailScreen receives as its id.
            ChatList(ui.conversations, ui.loading, ui.error) { otherId ->
                navController.navigate("message_detail?id=$otherId")
            }
        } else {
            NotifyList(
                list = ui.notifications, loading = ui.notifyLoading, hasMore = ui.notifyHasMore,
                onLoadMore = { if (ui.notifyHasMore && !ui.notifyLoading) vm.loadNotifications(ui.notifyPage + 1) },
                onItemClick = { n ->
                    vm.markRead(n)
                    routeForNotification(n, navController)
                },
            )
        }
    }

    // Drawn after the Column inside the same PullRefreshBox content, so the toast overlays the
    // list, 90 dp above the bottom edge.
    toast?.let {
        Box(Modifier.fillMaxSize().padding(bottom = 90.dp), contentAlignment = Alignment.BottomCenter) {
            Text(
                it,
                modifier = Modifier.background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = Color.White, fontSize = 14.sp,
            )
        }
    }
    } // PullRefreshBox
}

@Composable
private fun TabButton(text: String, selected: Boolean, badge: Int = 0, onClick: () -> Unit) {
    Box(Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), contentAlignment = Alignment.Center) {
        Text(text, color = if (selected) LureColors.primary else LureColors.textSecondary, fontSize = 15.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
        if (badge > 0) {
            // The badge is pushed outside the label's top-right corner by the offset, so it does
            // not cover the tab text.
            Badge(modifier = Modifier.align(Alignment.TopEnd).offset(x = 12.dp, y = (-4).dp), containerColor = LureColors.danger, contentColor = LureColors.white) {
                // Counts above 99 are capped: 150 shows "99+", 99 shows "99".
                Text(if (badge > 99) "99+" else "$badge", fontSize = 10.sp)
            }
        }
        // A 24 × 2 dp underline marks the selected tab, aligned to the bottom centre of the same
        // box as the label.
        if (selected) Box(Modifier.align(Alignment.BottomCenter).padding(top = 6.dp).width(24.dp).height(2.dp).background(LureColors.primary))
    }
}

@Composable
private fun ChatList(list: List<Conversation>, loading: Boolean, error: String?, onClick: (String) -> Unit) {
    // The checks run in order. The spinner and error text appear only while the list is empty, so
    // a refresh or failed reload with existing data keeps showing the old conversations.
    if (loading && list.isEmpty()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = LureColors.primary) } ; return }
    if (error != null && list.isEmpty()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(error, color = LureColors.danger) } ; return }
    if (list.isEmpty()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("暂无会话", color = LureColors.textSecondary) } ; return }
    // Items are keyed by conversation id, which LazyColumn requires to be unique, so scroll
    // position and item state follow each conversation across refreshes.
    LazyColumn(Modifier.fillMaxSize().padding(top = 8.dp)) { items(list, key = { it.id }) { c -> ChatListItem(c, onClick) } }
}

@Composable
private fun NotifyList(
    list: List<Notification>, loading: Boolean, hasMore: Boolean,
    onLoadMore: () -> Unit, onItemClick: (Notification) -> Unit,
) {
    // Unlike ChatList there is no error branch; a failed first load with no data shows the "no
    // notifications" text.
    if (loading && list.isEmpty()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = LureColors.primary) } ; return }
    if (list.isEmpty()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("暂无通知", color = LureColors.textSecondary) } ; return }
    LazyColumn(Modifier.fillMaxSize().padding(top = 8.dp)) {
        items(list, key = { it.id }) { n -> NotifyListItem(n, onItemClick) }
        // The footer is appended only while hasMore is true, so the last page renders no trigger.
        if (hasMore) item { NotifyLoadMore(onLoadMore, loading) }
    }
}

// 会话行：头像（未读角标）、名称、最后一条消息与时间
@Composable
private fun ChatListItem(c: Conversation, onClick: (String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(LureColors.bgCard).clickable { onClick(c.id) }.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            NetworkImage(c.avatar_url, Modifier.size(46.dp).clip(CircleShape))
            // The per-conversation unread badge uses the same 99+ cap as the tab badges.
            if (c.unread > 0) {
                Badge(modifier = Modifier.align(Alignment.TopEnd), containerColor = LureColors.danger, contentColor = LureColors.white) {
                    Text(if (c.unread > 99) "99+" else "${c.unread}", fontSize = 10.sp)
                }
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(c.name, modifier = Modifier.weight(1f), color = LureColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                // formatListTime returns the raw string when it cannot be parsed, so odd server
                // formats still show something.
                Text(formatListTime(c.last_time), color = LureColors.textSecondary, fontSize = 11.sp)
            }
            Spacer(Modifier.height(4.dp))
            // A null last_message renders as an empty line, keeping the row height stable.
            Text(c.last_message.orEmpty(), color = LureColors.textSecondary, fontSize = 13.sp, maxLines = 1)
        }
    }
}

// 通知行：触发人头像、标题、内容、时间；未读时标题前有红点
@Composable
private fun NotifyListItem(n: Notification, onItemClick: (Notification) -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(LureColors.bgCard).clickable { onItemClick(n) }.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        NetworkImage(n.trigger_customer_avatar, Modifier.size(40.dp).clip(CircleShape))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null is_read counts as unread, so the red dot shows unless the server sends
                // true.
                if (n.is_read != true) {
                    Box(Modifier.size(7.dp).clip(CircleShape).background(LureColors.danger))
                    Spacer(Modifier.width(6.dp))
                }
                // The title falls back to the trigger customer's name, then to an empty string.
                Text(n.title ?: n.trigger_customer_name.orEmpty(), modifier = Modifier.weight(1f), color = LureColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                Text(formatListTime(n.create_time), color = LureColors.textSecondary, fontSize = 11.sp)
            }
            // The content line and its spacer are omitted entirely when content is null or blank.
            if (!n.content.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(n.content, color = LureColors.textSecondary, fontSize = 13.sp, maxLines = 2)
            }
        }
    }
}

// 通知列表底部：出现时加载下一页，点击重试
@Composable
private fun NotifyLoadMore(onLoadMore: () -> Unit, loading: Boolean) {
    // Runs once each time the footer enters composition, that is when it scrolls into view. The
    // click lets the user retry, and the guard in onLoadMore keeps repeated triggers from stacking
    // requests.
    LaunchedEffect(Unit) { onLoadMore() }
    Box(Modifier.fillMaxWidth().clickable(onClick = onLoadMore).padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        Text(if (loading) "加载中..." else "加载更多", color = LureColors.textSecondary, fontSize = 12.sp)
    }
}

// ===== 对话详情页 =====

@Composable
fun MessageDetailScreen(navController: NavHostController, id: String?) {
    // Each detail screen gets its own view model instance for its back-stack entry.
    val vm: MessageDetailViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    val listState = rememberLazyListState()

    // Messages are loaded once on entry and only for a non-blank id; otherwise the list stays
    // empty.
    LaunchedEffect(Unit) { if (!id.isNullOrBlank()) vm.load(id) }
    // 消息数量变化时滚到末尾
    LaunchedEffect(ui.messages.size) { if (ui.messages.isNotEmpty()) listState.scrollToItem(ui.messages.lastIndex) }

    // 顶栏 + 列表 + 底部 RichCommentInput
    Column(Modifier.fillMaxSize().background(LureColors.bgHover)) {
        // The title shows the peer name and falls back to "聊天" while it is blank, for example
        // before loading finishes.
        TopBar(title = ui.peerName.ifBlank { "聊天" }, onBack = { navController.popBackStack() })
        // Grouping is recomputed only when the messages list instance changes, not on every
        // recomposition.
        val chatItems = remember(ui.messages) { buildChatItems(ui.messages) }
        // weight(1f) gives the list all the remaining height, so the input below stays at the
        // bottom of the screen.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 8.dp),
            state = listState, contentPadding = PaddingValues(horizontal = 12.dp),
        ) { items(chatItems, key = { it.message.id }) { item -> ChatBubble(item, ui) } }
        // 底部发送输入框
        RichCommentInput(
            onSend = { content, uri, duration, imageUris, _, _, _ ->
                if (id != null) vm.sendMessage(ctx, content, uri, duration, imageUris)
            },
            modifier = Modifier.fillMaxWidth().background(LureColors.bgCard),
            disabled = false,
        )
    }
}

// 一条聊天消息：需要时先显示时间分隔；自己的靠右（绿色），对方的靠左；图片、语音各用其气泡
@Composable
private fun ChatBubble(item: ChatItem, ui: MessageDetailUi) {
    val m = item.message
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        if (item.showTime) {
            Text(item.timeLabel, Modifier.align(Alignment.CenterHorizontally).padding(bottom = 6.dp), color = LureColors.textSecondary, fontSize = 11.sp)
        }
        // The is_self flag decides both alignment and which side the avatar is drawn on.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = if (m.is_self) Arrangement.End else Arrangement.Start) {
            if (!m.is_self) {
                // A message without its own avatar_url falls back to the peer avatar held in ui.
                NetworkImage(m.avatar_url ?: ui.peerAvatar, Modifier.size(38.dp).clip(CircleShape))
                Spacer(Modifier.width(8.dp))
            }
            // message_type 2 treats content as an image URL and 3 as a voice URL; every other
            // value, including unknown ones, renders content as plain text.
            when (m.message_type) {
                2 -> ChatImageBubble(m.content)
                3 -> ChatVoiceBubble(m.content, m.voice_duration)
                else -> Text(
                    m.content,
                    modifier = Modifier.widthIn(max = 240.dp)
                        .background(if (m.is_self) LureColors.primary else LureColors.bgCard, RoundedCornerShape(10.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = if (m.is_self) LureColors.white else LureColors.textPrimary,
                    fontSize = 15.sp,
                )
            }
            if (m.is_self) {
                Spacer(Modifier.width(8.dp))
                // The own avatar prefers ui.selfAvatar and falls back to the message's avatar_url,
                // then to an empty string.
                NetworkImage(ui.selfAvatar.ifBlank { m.avatar_url.orEmpty() }, Modifier.size(38.dp).clip(CircleShape))
            }
        }
    }
}

// 图片消息：点击全屏预览
@Composable
internal fun ChatImageBubble(url: String) {
    // Preview state is per bubble, so each image opens its own dialog.
    var preview by remember { mutableStateOf(false) }
    if (preview) {
        // Turning off the platform default width lets the dialog content fill the whole screen
        // instead of a centred card.
        Dialog(onDismissRequest = { preview = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
                NetworkImage(url, Modifier.fillMaxSize(), contentDescription = "🖼️", contentScale = ContentScale.Fit)
                Box(Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 20.dp).size(36.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.5f)).clickable { preview = false }, contentAlignment = Alignment.Center) {
                    Text("✕", color = Color.White, fontSize = 18.sp)
                }
            }
        }
    }
    // The 160 dp thumbnail is the only tap target that opens the preview.
    NetworkImage(url, Modifier.size(160.dp).clip(RoundedCornerShape(8.dp)).clickable { preview = true }, contentDescription = "🖼️")
}

// 语音消息气泡：点击播放/停止（播放条形波形样式 + 时长）
@Composable
internal fun ChatVoiceBubble(url: String, duration: Int) {
    val ctx = LocalContext.current
    var playing by remember { mutableStateOf(false) }
    // One MediaPlayer per bubble, kept for the bubble's composition lifetime and released in the
    // DisposableEffect below when the bubble leaves composition.
    val player = remember { MediaPlayer() }
    // stop and release can throw if the player is in the wrong state; errors are swallowed so
    // leaving the screen never crashes.
    DisposableEffect(Unit) { onDispose { try { if (player.isPlaying) player.stop(); player.release() } catch (_: Exception) {} } }
    Row(
        Modifier.background(if (playing) LureColors.primary.copy(alpha = 0.12f) else LureColors.bgCard, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp).clickable {
                // Stop is wrapped because MediaPlayer throws when stop is called in a state that
                // does not allow it, for example while still preparing.
                if (playing) { try { player.stop() } catch (_: Exception) {}; playing = false }
                else {
                    // The stored content is passed with the current environment's base URL to
                    // resolveImageUrl before playback.
                    val u = resolveImageUrl(EnvManager.current.baseUrl, url)
                    runCatching {
                        // reset returns a reused player to the idle state, which MediaPlayer
                        // requires before setDataSource can be called again.
                        player.reset()
                        player.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                        // Any failure in reset or setDataSource is caught below and leaves
                        // playing false. Playback starts once the async prepare completes.
                        // The listener flips the icon back when playback ends, so the next tap
                        // replays instead of trying to stop.
                        player.setOnCompletionListener { playing = false }
                        // playing becomes true only once preparation finishes, so the play icon
                        // stays shown while the audio is buffering.
                        player.setOnPreparedListener { it.start(); playing = true }
                        // prepareAsync keeps loading off the main thread; start happens in the
                        // prepared listener above.
                        player.setDataSource(u); player.prepareAsync()
                    }.onFailure { playing = false }
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(if (playing) Icons.Filled.Stop else Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(18.dp), tint = LureColors.primary)
        Spacer(Modifier.width(6.dp))
        Text("${duration}\"", fontSize = 14.sp, color = LureColors.textPrimary)
        // 条形波形（decorative）
        val count = (if (duration > 0) duration else 1).coerceAtMost(12)
        // The bar count is the duration clamped to 1..12: duration 5 gives 5 bars, 30 gives 12, 0
        // gives 1. Heights cycle 8, 12, 16, 20 scaled by 0.66, giving about 5.3, 7.9, 10.6 and
        // 13.2 dp.
        for (i in 0 until count) {
            Spacer(Modifier.width(2.dp))
            Box(
                Modifier.width(1.5.dp).height((8 + (i % 4) * 4).times(0.66f).dp)
                    .background(LureColors.primary.copy(alpha = 0.5f), RoundedCornerShape(1.dp)),
            )
        }
    }
}

/**
 * Checks run in order: same day gives "HH:mm", yesterday gives "昨天 HH:mm", same year gives "3月5日
 * 08:07", otherwise the year is prefixed. Unparseable input gives "". The month gets +1 because
 * Calendar.MONTH is zero-based.
 */
private fun formatChatTime(s: String?): String {
    val ms = parseMillis(s) ?: return ""
    val cal = Calendar.getInstance().apply { timeInMillis = ms }
    val now = Calendar.getInstance()
    val hm = String.format(Locale.getDefault(), "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    val sameDay = cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == now.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
    // Calendar.add rolls across month and year boundaries, so on 1 March the previous day is the
    // last day of February.
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
    val isYest = cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH)
    return if (sameDay) hm
    else if (isYest) "昨天 $hm"
    else if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) "${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DAY_OF_MONTH)}日 $hm"
    else "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DAY_OF_MONTH)}日 $hm"
}

// 把 "2024-01-01 12:00:00" 格式解析为 epoch ms
private fun parseMillis(s: String?): Long? {
    if (s.isNullOrBlank()) return null
    // Accepts ISO-style input: "2024-01-01T12:00:00.123Z" becomes "2024-01-01 12:00:00". Any
    // fraction and whatever follows it are dropped.
    val clean = s.replace('T', ' ').trim().substringBefore('.')
    return try {
        // Parsing uses the formatter's default time zone, that of the device. Any parse failure is
        // turned into null by the catch.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(clean)?.time
    } catch (_: Exception) {
        null
    }
}

// 会话/通知列表时间：今天→HH:mm，昨天→"昨天"，7 天内→周X，本年内→M月D日，跨年→YYYY/M/D
internal fun formatListTime(s: String?): String {
    // Null input gives "", and a non-null string that cannot be parsed is returned unchanged.
    val ms = parseMillis(s) ?: return s ?: ""
    val cal = Calendar.getInstance().apply { timeInMillis = ms }
    val now = Calendar.getInstance()
    val hm = String.format(Locale.getDefault(), "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    val days = daysBetween(cal, now) // cal in the past
    return when {
        // Days at or below zero also cover timestamps later than now, which still show as "HH:mm".
        days <= 0 -> hm
        days == 1 -> "昨天"
        // DAY_OF_WEEK runs 1 (Sunday) to 7, hence the -1 index. For example, on a Wednesday a
        // Monday timestamp is 2 days back and shows "周一".
        days < 7 -> listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[cal.get(Calendar.DAY_OF_WEEK) - 1]
        cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> "${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DAY_OF_MONTH)}日"
        else -> "${cal.get(Calendar.YEAR)}/${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.DAY_OF_MONTH)}"
    }
}

// 日历日差（忽略时分秒）
private fun daysBetween(from: Calendar, to: Calendar): Int {
    // The six-argument set does not touch milliseconds, so they are cleared separately; otherwise
    // leftover milliseconds from getInstance would skew the difference.
    val a = Calendar.getInstance().apply { set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), 0, 0, 0); set(Calendar.MILLISECOND, 0) }
    val b = Calendar.getInstance().apply { set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 0, 0, 0); set(Calendar.MILLISECOND, 0) }
    // Both ends are truncated to midnight first, so 23:59 yesterday to 00:01 today counts as 1
    // day.
    // Half a day is added before dividing so a 23- or 25-hour daylight-saving day still counts as 1.
    return ((b.timeInMillis - a.timeInMillis + 43200000L) / 86400000L).toInt()
}

// 两个时间戳是否在同一日历日；prev 为空时视为不同日
private fun isSameDay(t: Long, prev: Long?): Boolean {
    if (prev == null) return false
    // Both values are compared in the device's default time zone, so the same pair can fall on
    // different days on devices in different zones.
    val a = Calendar.getInstance().apply { timeInMillis = t }
    val b = Calendar.getInstance().apply { timeInMillis = prev }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)
}

// 按通知关联类型跳转到对应详情页；类型 4 不跳转
internal fun routeForNotification(n: Notification, navController: NavHostController) {
    if (n.notification_type == 4) return
    // A missing related_id or related_type ends routing silently; an unrecognised related_type
    // also returns before navigating.
    val rid = n.related_id ?: return
    val rtype = n.related_type ?: return
    val route = when (rtype) {
        "article", "moment" -> "article_detail?id=$rid"
        "product" -> "product_detail?id=$rid"
        "post", "video" -> "video_detail?id=$rid"
        "competition" -> "competition_detail?id=$rid"
        "shop", "fish_shop" -> "shop_detail?id=$rid"
        "brand" -> "brand_detail?id=$rid"
        "fishing_spot" -> "fishing_detail?id=$rid"
        "secondhand" -> "secondhand_detail?id=$rid"
        "manufacturer_asset" -> "manufacturer_asset_detail?id=$rid"
        else -> return
    }
    // Each route embeds the related id as its id query, matching the pattern used for
    // message_detail.
    navController.navigate(route)
}

/** 时间 = epoch 毫秒。 */
private fun buildChatItems(messages: List<Message>): List<ChatItem> {
    // The output keeps the input order and length, one ChatItem per message.
    val out = ArrayList<ChatItem>()
    var lastTs: Long? = null
    for (m in messages) {
        // An unparseable time forces a separator; its label is then "" because formatChatTime
        // cannot parse it either.
        val t = parseMillis(m.create_time)
        // 首条 或 相邻 ≥5分钟 或 跨日 → 显示时间分隔
        val show = if (t == null || lastTs == null) true else (t - lastTs >= 300_000L) || !isSameDay(t, lastTs)
        // The label is computed for every item, but ChatBubble draws it only when show is true.
        out.add(ChatItem(m, formatChatTime(m.create_time), show))
        // lastTs moves only on parseable times, and the gap is measured from the previous message,
        // not the last separator. Example: 10:00, 10:03 and 10:06 show a separator only at 10:00.
        if (t != null) lastTs = t
    }
    return out
}
