/*
 * Shows a video feed as a two-column grid, or one of three placeholder screens, depending on state
 * the caller owns. The list and the loading and error holders are Compose state, so changing any
 * of them redraws this view. Each grid card gets its own tag list and opens that video's detail
 * screen when tapped.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull

@Composable
fun VideoSquareContent(
    list: SnapshotStateList<Video>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    navController: NavHostController
) {
    // The checks run in order, so loading wins over an error and an error hides any items already
    // loaded; for example, loading true with error "timeout" shows only the loader.
    when {
        loading.value -> LoadingFull()
        error.value != null -> EmptyState(message = "加载失败：${error.value}")
        list.isEmpty() -> EmptyState(message = "暂无视频，快来发布第一条吧")
        else -> {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keyed by id so item state follows each video when the list changes; two
                // videos sharing an id make the grid throw.
                items(
                    items = list,
                    key = { it.id }
                ) { v ->
                    val tags = listOfNotNull(v.boughtCount?.let { "已购买${it}" })
                        .plus(v.tags.orEmpty())
                        .distinct()
                    // The purchase label comes first, then the video's own tags, with repeats
                    // dropped. For example, boughtCount 3 and tags ["热门","热门"] give ["已购买3","热门"],
                    // and null for both gives an empty list.
                    VideoSquareCard(
                        video = v,
                        moreTags = tags,
                        onClick = { navController.navigate("video_detail?id=${v.id}") }
                    )
                }
            }
        }
    }
}
