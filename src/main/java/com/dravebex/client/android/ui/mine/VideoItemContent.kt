/*
 * Draws one video card from a captured list; tapping the card opens the detail route with the
 * video id.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.MyVideo

class VideoItemContent(
    private val items: List<MyVideo>,
    private val navController: NavHostController,
    private val uiState: State<MyVideosUi>,
    private val vm: MyVideosViewModel,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        i: Int,
    ) {
        val v = items[i]
        MyVideoCard(video = v, onClick = { navController.navigate("video_detail?id=${v.id}") })
        // Reaching the last card triggers loading of the next page.
        if (v.id == uiState.value.list.lastOrNull()?.id &&
            !uiState.value.finished &&
            !uiState.value.loading
        ) {
            // Keyed on list size, so the request runs once per list length: after the list grows
            // from 20 to 40 items, the new last card can trigger another load.
            LaunchedEffect(uiState.value.list.size) {
                vm.loadMore()
            }
        }
    }
}
