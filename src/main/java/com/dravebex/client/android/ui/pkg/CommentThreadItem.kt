package com.dravebex.client.android.ui.pkg

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens
import kotlinx.coroutines.launch
import java.util.Calendar

/** 评论时间：「yyyy-MM-dd HH:mm」，今年的省去年份。 */
fun formatCommentTime(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    val t = raw.replace('T', ' ').take(16)
    val year = Calendar.getInstance().get(Calendar.YEAR)
    return if (t.startsWith("$year-")) t.substring(5) else t
}

/**
 * 取楼 item 的第 pageNum 页回复：第 1 页替换已取的，之后的页接在后面（已在 baseReplies 或已取到的不重复）；
 * 取到后展开。正在取时不再发起。
 */
internal suspend fun commentThreadItemLoadPage(
    loading: MutableState<Boolean>,
    onLoadReplies: suspend (String, Int) -> List<CommentNode>,
    item: CommentNode,
    baseReplies: List<CommentNode>,
    loaded: SnapshotStateList<CommentNode>,
    page: MutableState<Int>,
    expanded: MutableState<Boolean>,
    pageNum: Int,
) {
    if (loading.value) return
    loading.value = true
    try {
        val list = onLoadReplies(item.id, pageNum)
        if (pageNum == 1) loaded.clear()
        val known = (baseReplies + loaded).map { it.id }.toSet()
        loaded.addAll(list.filter { it.id !in known })
        page.value = pageNum
        expanded.value = true
    } finally {
        loading.value = false
    }
}

/**
 * 一楼评论及其回复（每条用 [CommentItemView]）。楼主评论下先列出已带的回复；还有更多（replyCount 多于已显示的）
 * 且给了 loadReplies 时，「展开 N 条回复」按页取回复（每次一页）。点「回复」：给了 onRequireLogin 时先查登录，
 * 未登录走 onRequireLogin，否则 onReply(该条)。点头像或昵称走 onAuthorClick(用户 id)；给了 onLike 时点赞数可点。
 *
 * 页面各用各的名字：评论 comment / cr / node，作者点击 onAuthorClick / onNavigateUser / onNavigateToProfile /
 * onUserClick，登录 onRequireLogin / onLoginRequired。onNavigateVideo 由视频页传入，本项不用。
 */
@Composable
fun CommentThreadItem(
    comment: CommentNode? = null,
    isChild: Boolean = false,
    onAuthorClick: ((String) -> Unit)? = null,
    onReply: ((CommentNode) -> Unit)? = null,
    loadReplies: (suspend (String, Int) -> List<CommentNode>)? = null,
    onRequireLogin: (() -> Unit)? = null,
    cr: CommentNode? = null,
    node: CommentNode? = null,
    onNavigateUser: ((String) -> Unit)? = null,
    onNavigateToProfile: ((String) -> Unit)? = null,
    onUserClick: ((String) -> Unit)? = null,
    onLoginRequired: (() -> Unit)? = null,
    onLike: ((CommentNode) -> Unit)? = null,
    @Suppress("UNUSED_PARAMETER") onNavigateVideo: (() -> Unit)? = null,
) {
    val item = comment ?: cr ?: node ?: return
    val authorClick = onAuthorClick ?: onNavigateUser ?: onNavigateToProfile ?: onUserClick
    val needLogin = onRequireLogin ?: onLoginRequired
    val scope = rememberCoroutineScope()
    val row: @Composable (CommentNode, Boolean) -> Unit = { c, child ->
        CommentItemView(
            avatarUrl = c.avatar,
            authorName = if (child) c.getReplyDisplayName() else c.nickName,
            dateText = listOfNotNull(formatCommentTime(c.time), c.province?.takeIf { it.isNotBlank() }).joinToString(" "),
            text = c.content,
            images = c.images,
            voiceUrl = c.voiceUrl,
            voiceDurationSec = c.voiceDuration,
            onLoginRequired = needLogin,
            small = child,
            onReply = { onReply?.invoke(c) },
            onAuthorClick = if (authorClick != null && !c.customerId.isNullOrBlank()) ({ authorClick(c.customerId) }) else null,
            likeCount = c.likeCount,
            isLiked = c.isLiked,
            onLike = onLike?.let { like -> { like(c) } },
        )
    }

    row(item, isChild)
    if (isChild) return

    val baseReplies = item.replies
    val loaded = remember(item.id) { mutableStateListOf<CommentNode>() }
    val loading = remember(item.id) { mutableStateOf(false) }
    val page = remember(item.id) { mutableIntStateOf(0) }
    val expanded = remember(item.id) { mutableStateOf(false) }
    val shown = if (expanded.value) baseReplies + loaded else baseReplies
    Column(Modifier.fillMaxWidth().padding(start = 46.dp)) {
        shown.forEach { r -> row(r, true) }
        val remaining = item.replyCount - shown.size
        Row(horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceMd)) {
            if (loadReplies != null && remaining > 0 && !loading.value) {
                val loader = if (expanded.value) {
                    NextReplyPageLoader(page, loading, loadReplies, item, baseReplies, loaded, expanded)::load
                } else {
                    FirstReplyPageLoader(loading, loadReplies, item, baseReplies, loaded, page, expanded)::load
                }
                Text(
                    if (expanded.value) "展开更多回复" else "展开 $remaining 条回复",
                    color = LureColors.primary,
                    fontSize = LureDimens.FontSm,
                    modifier = Modifier.clickable { scope.launch { loader() } }.padding(vertical = LureDimens.SpaceXs),
                )
            }
            if (loading.value) Text("加载中…", color = LureColors.textSecondary, fontSize = LureDimens.FontSm)
            if (expanded.value && loaded.isNotEmpty()) {
                Text(
                    "收起",
                    color = LureColors.textSecondary,
                    fontSize = LureDimens.FontSm,
                    modifier = Modifier.clickable { expanded.value = false }.padding(vertical = LureDimens.SpaceXs),
                )
            }
        }
    }
}

/**
 * 一条评论：头像、作者、正文、图片（逗号分隔的地址）、语音、时间，和「回复」、点赞。
 * 「回复」：给了 onLoginRequired 时先查登录，未登录走 onLoginRequired，否则 onReply。
 * showSwipeActions 为操作区（点赞）是否显示；自己的评论（isOwn）不显示点赞。small 为楼中楼的小头像。
 */
@Composable
fun CommentItemView(
    avatarUrl: String?,
    authorName: String,
    dateText: String?,
    text: String?,
    images: String?,
    voiceUrl: String?,
    voiceDurationSec: Int?,
    modifier: Modifier = Modifier,
    showReplyAction: Boolean = true,
    showSwipeActions: Boolean = true,
    isOwn: Boolean = false,
    onLoginRequired: (() -> Unit)? = null,
    small: Boolean = false,
    onReply: () -> Unit = {},
    onAuthorClick: (() -> Unit)? = null,
    likeCount: Int = 0,
    isLiked: Boolean = false,
    onLike: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reply = {
        if (onLoginRequired == null) {
            onReply()
        } else {
            scope.launch {
                if (SessionStore(context.applicationContext).getAccessToken().isNullOrBlank()) onLoginRequired() else onReply()
            }
        }
    }
    val pics = images.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
    var previewIndex by remember(pics) { mutableIntStateOf(-1) }
    val authorTap = if (onAuthorClick != null) Modifier.clickable(onClick = onAuthorClick) else Modifier
    Row(modifier.fillMaxWidth().padding(vertical = LureDimens.SpaceSm)) {
        NetworkImage(avatarUrl, Modifier.size(if (small) 24.dp else 36.dp).clip(CircleShape).then(authorTap), isAvatar = true)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(authorName, color = LureColors.textRegular, fontSize = LureDimens.FontSm, fontWeight = FontWeight.Medium, modifier = authorTap)
            if (!text.isNullOrBlank()) {
                Text(
                    text,
                    color = LureColors.textPrimary,
                    fontSize = LureDimens.FontMd,
                    modifier = Modifier.padding(top = LureDimens.SpaceXs).clickable(enabled = showReplyAction) { reply() },
                )
            }
            if (pics.isNotEmpty()) {
                Row(Modifier.padding(top = LureDimens.SpaceXs), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    pics.take(3).forEachIndexed { i, url ->
                        NetworkImage(url, Modifier.size(72.dp).clickable { previewIndex = i }, cornerRadius = 6)
                    }
                }
            }
            if (!voiceUrl.isNullOrBlank()) VoiceChip(voiceUrl, voiceDurationSec ?: 0)
            Row(
                Modifier.padding(top = LureDimens.SpaceXs),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceMd),
            ) {
                Text(dateText.orEmpty(), color = LureColors.textSecondary, fontSize = LureDimens.FontXs)
                if (showReplyAction) {
                    Text("回复", color = LureColors.textSecondary, fontSize = LureDimens.FontXs, modifier = Modifier.clickable { reply() })
                }
                Spacer(Modifier.weight(1f))
                if (showSwipeActions && !isOwn) {
                    Text(
                        "${if (isLiked) "❤️" else "🤍"} $likeCount",
                        color = if (isLiked) LureColors.danger else LureColors.textSecondary,
                        fontSize = LureDimens.FontXs,
                        modifier = Modifier.clickable(enabled = onLike != null) { onLike?.invoke() },
                    )
                }
            }
        }
    }
    if (previewIndex >= 0) FullScreenImagePreview(pics, previewIndex) { previewIndex = -1 }
}

/** 语音评论：点一下播放。 */
@Composable
private fun VoiceChip(url: String, seconds: Int) {
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    DisposableEffect(Unit) {
        onDispose {
            player.value?.release()
            player.value = null
        }
    }
    Text(
        "🔊 $seconds″",
        color = LureColors.primary,
        fontSize = LureDimens.FontSm,
        modifier = Modifier.padding(top = LureDimens.SpaceXs)
            .clip(RoundedCornerShape(LureDimens.RadiusRound))
            .background(LureColors.PrimaryLight)
            .clickable {
                player.value?.release()
                player.value = null
                val mp = MediaPlayer()
                runCatching {
                    mp.apply {
                        setDataSource(resolveImageUrl(EnvManager.currentBaseUrl, url))
                        setOnPreparedListener { it.start() }
                        setOnCompletionListener {
                            it.release()
                            if (player.value === it) player.value = null
                        }
                        setOnErrorListener { p, _, _ ->
                            p.release()
                            if (player.value === p) player.value = null
                            true
                        }
                        prepareAsync()
                    }
                    player.value = mp
                }.onFailure { mp.release() }
            }
            .padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceXs),
    )
}
