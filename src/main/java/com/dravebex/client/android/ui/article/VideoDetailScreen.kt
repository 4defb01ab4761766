/*
 * Renders a full-screen vertical pager over VideoFeedViewModel's list, loaded by loadInitial(id),
 * plus a comment sheet and a report dialog that the commentTarget and reportTarget holders open.
 * The pager counts pages from the live list, so videos appended by loadMore become reachable
 * without rebuilding it. Only the settled page runs the watch, favourite and prefetch effect, and
 * only the current page plays its VideoView. Click handlers receive the index and the State rather
 * than a Video.
 */
package com.dravebex.client.android.ui.article

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.pkg.RichCommentInput

/** 视频详情：以 id 为锚点的上下滑视频流，点赞、收藏、评论、观看上报与举报。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoDetailScreen(navController: NavHostController, id: String?) {
    val vm: VideoFeedViewModel = hiltViewModel()
    // Passed down as a State rather than its value, so actions and effects read the newest list
    // when they run; collection pauses while the lifecycle is below STARTED.
    val state = vm.state.collectAsStateWithLifecycle()
    // These three holders survive recomposition but not configuration changes, because they use
    // remember rather than rememberSaveable.
    val commentTarget = remember { mutableStateOf<Video?>(null) }
    val reportTarget = remember { mutableStateOf<Video?>(null) }
    val replyComment = remember { mutableStateOf<CommentResponse?>(null) }

    // Runs again whenever id changes; the retry button below repeats the same call.
    LaunchedEffect(id) { vm.loadInitial(id) }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val s = state.value
        when {
            // Branch order matters: the spinner only replaces an empty list, an error hides even a
            // loaded list, and the empty state appears only when neither loading nor error is set.
            s.loading && s.list.isEmpty() -> LoadingFull()
            s.error -> ErrorFull(message = "加载失败", onRetry = { vm.loadInitial(id) })
            s.list.isEmpty() -> EmptyState(message = "暂无视频")
            else -> {
                // The pager re-reads this count lambda, so the page count follows the list's size
                // as it grows.
                val pagerState = rememberPagerState { state.value.list.size }
                // Pages go by position: the feed may hand a video back again, and a key by id
                // must be unique.
                VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
                    // The page that has settled is the one being watched: report it once, sync its
                    // favourite state and fetch the next page when near the end.
                    if (index == pagerState.settledPage) {
                        // Keyed by index and composed only on the settled page, so returning to a
                        // page after leaving it runs all three steps again.
                        LaunchedEffect(index) {
                            ReportWatchAction(vm, index, state)()
                            // The id is read from the list when the effect runs, not from the
                            // composition that launched it.
                            vm.checkFavorite(state.value.list[index].id)
                            if (vm.shouldPrefetch(index)) vm.loadMore()
                        }
                    }
                    // playing follows currentPage, which changes during a swipe, whereas the
                    // effect above waits for settledPage.
                    FeedVideoPage(navController, vm, index, state, commentTarget, reportTarget, index == pagerState.currentPage)
                }
            }
        }
        // Placed last in the Box so it is drawn above every branch, including loading and error.
        NavBackCircleButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
        )
    }

    commentTarget.value?.let { target ->
        ModalBottomSheet(onDismissRequest = ClearCommentTarget(commentTarget)) {
            Column(Modifier.fillMaxWidth()) {
                // Prefers the count of the list entry with the same id, which tracks changes made
                // after the sheet opened, and falls back to the target's own count if that video
                // is no longer in the list.
                Text(
                    "评论 ${state.value.list.firstOrNull { it.id == target.id }?.commentCount ?: target.commentCount}",
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.sp,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                when {
                    state.value.commentsLoading -> Box(Modifier.fillMaxWidth().heightIn(min = 120.dp)) { LoadingFull() }
                    state.value.comments.isEmpty() -> Text(
                        "暂无评论，快来发表你的看法吧",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(16.dp),
                    )
                    else -> LazyColumn(
                        Modifier.fillMaxWidth().heightIn(max = 420.dp),
                        content = VideoDetailCommentsContent(state, navController, replyComment, vm),
                    )
                }
                // The input stays below every branch; replyComment feeds its reply label as well
                // as the send and cancel actions.
                RichCommentInput(
                    onSend = PostCommentAction(navController, vm, target, replyComment),
                    replyingTo = replyComment.value,
                    onCancelReply = ClearReplyOnDismissAction(replyComment),
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                )
            }
        }
    }

    // The dialog's submit lambda forwards its three values to vm.reportVideo along with a
    // ClearReportTargetAction, the same action used for dismissal.
    reportTarget.value?.let { target ->
        ReportDialog(
            "video",
            target.id,
            target.customerId,
            { vt, r, d -> vm.reportVideo(target, vt, r, d, ClearReportTargetAction(reportTarget)) },
            ClearReportTargetAction(reportTarget),
        )
    }
}

/** 单个视频页：播放器铺满，右侧作者 / 点赞 / 收藏 / 评论 / 举报，底部作者名与描述。 */
@Composable
private fun FeedVideoPage(
    navController: NavHostController,
    vm: VideoFeedViewModel,
    index: Int,
    state: State<VideoFeedState>,
    commentTarget: MutableState<Video?>,
    reportTarget: MutableState<Video?>,
    playing: Boolean,
) {
    val video = state.value.list[index]
    Box(Modifier.fillMaxSize()) {
        // The factory runs once for this view, so the URI is fixed from the video at that moment;
        // later recompositions only reach update, which starts or pauses playback.
        AndroidView(
            factory = { ctx ->
                VideoView(ctx).apply {
                    // isLooping is set on the MediaPlayer that the prepared callback receives.
                    setOnPreparedListener { it.isLooping = true }
                    setVideoURI(Uri.parse(resolveImageUrl(EnvManager.current.baseUrl, video.videoUrl)))
                }
            },
            update = { vv -> if (playing) vv.start() else vv.pause() },
            onRelease = FeedVideoStopAction,
            modifier = Modifier.fillMaxSize(),
        )
        Column(
            Modifier.align(Alignment.BottomEnd).padding(end = 12.dp, bottom = 96.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // The avatar and action handlers receive index and state rather than this video, so
            // each click resolves the entry that is current at that moment.
            NetworkImage(
                url = video.userAvatar,
                modifier = Modifier.size(44.dp).clickable(onClick = OpenUserProfileAction(navController, index, state)),
                fallbackRadius = 22,
                isAvatar = true,
            )
            FeedAction(if (video.isLiked) "❤️" else "🤍", "${video.likeCount}", ToggleLikeAction(navController, vm, index, state))
            FeedAction(if (video.isCollect) "⭐" else "☆", "${video.collectCount}", ToggleFavoriteAction(navController, vm, index, state))
            FeedAction("💬", "${video.commentCount}", LoadCommentsAction(index, vm, state, commentTarget))
            FeedAction("🚩", "举报", ReportAction(navController, index, state, reportTarget))
        }
        Column(Modifier.align(Alignment.BottomStart).padding(start = 16.dp, end = 80.dp, bottom = 32.dp)) {
            // A blank user name shows a fixed placeholder instead.
            Text("@${video.userName.ifBlank { "匿名" }}", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // No description line is laid out when the text is blank.
            if (video.description.isNotBlank()) {
                Text(video.description, color = Color.White, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
            }
        }
    }
}

@Composable
private fun FeedAction(icon: String, text: String, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick)) {
        Text(icon, color = Color.White, fontSize = 26.sp)
        Text(text, color = Color.White, fontSize = 12.sp)
    }
}
