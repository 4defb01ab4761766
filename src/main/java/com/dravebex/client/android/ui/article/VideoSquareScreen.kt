package com.dravebex.client.android.ui.article

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 视频广场：双列视频卡片，下拉刷新，右上角发布。 */
@Composable
fun VideoSquareScreen(navController: NavHostController) {
    val scope = rememberCoroutineScope()
    val list = remember { mutableStateListOf<Video>() }
    val refreshing = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { loadVideos(scope, refreshing, loading, list, error) }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("视频广场", null, actions = {
            Text(
                "发布",
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.clickable(onClick = VideoSquarePublishClick(navController)),
            )
        })
        PullRefreshBox(
            refreshing = refreshing.value,
            onRefresh = ReloadVideosAction(scope, refreshing, loading, list, error),
            modifier = Modifier.fillMaxSize(),
        ) {
            VideoSquareContent(list, loading, error, navController)
        }
    }
}

/**
 * 拉取视频列表第一页。reset（下拉刷新）时亮 refreshing，否则亮 loading（整页加载）；成功替换 list，
 * 失败把信息写进 error。
 */
internal fun loadVideos(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    list: SnapshotStateList<Video>,
    error: MutableState<String?>,
    reset: Boolean = false,
) {
    val busy = if (reset) refreshing else loading
    busy.value = true
    scope.launch {
        try {
            val page = ApiClient.retrofit.create(CommunityApi::class.java)
                .videos(mapOf("page_num" to 1, "page_size" to 20))
                .dataOrThrow()
            list.clear()
            list.addAll(page.records)
            error.value = null
        } catch (e: Exception) {
            error.value = e.message ?: "网络错误"
        } finally {
            busy.value = false
        }
    }
}

/** 视频卡片：封面 + 时长角标、描述、标签、作者与点赞数。 */
@Composable
fun VideoSquareCard(video: Video, moreTags: List<String>, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick),
    ) {
        Box(Modifier.fillMaxWidth().aspectRatio(3f / 4f)) {
            NetworkImage(url = video.coverUrl, modifier = Modifier.fillMaxSize())
            if (video.duration > 0) {
                Box(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(6.dp)
                        .background(Color(0x99000000), RoundedCornerShape(4.dp)),
                ) { VideoDurationText(video)() }
            }
        }
        Column(Modifier.padding(8.dp)) {
            Text(
                video.description.ifBlank { "分享视频" },
                color = UiTheme.TEXT_PRIMARY,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (moreTags.isNotEmpty()) {
                Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    moreTags.take(3).forEach { tag ->
                        Text(
                            tag,
                            color = Color(0xFFFF9800),
                            fontSize = 10.sp,
                            modifier = Modifier
                                .background(Color(0x1FFF9800), RoundedCornerShape(4.dp))
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                        )
                    }
                }
            }
            Row(Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(url = video.userAvatar, modifier = Modifier.size(16.dp), fallbackRadius = 8, isAvatar = true)
                Spacer(Modifier.width(4.dp))
                Text(
                    video.userName.ifBlank { "匿名" },
                    color = UiTheme.TEXT_SECONDARY,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                Text("❤ ${video.likeCount}", color = UiTheme.TEXT_SECONDARY, fontSize = 11.sp)
            }
        }
    }
}

/** 网格项的写法：卡片点开视频详情。 */
@Composable
fun VideoSquareCard(video: Video, navController: NavHostController) {
    VideoSquareCard(video, emptyList()) { navController.navigate("video_detail?id=${video.id}") }
}
