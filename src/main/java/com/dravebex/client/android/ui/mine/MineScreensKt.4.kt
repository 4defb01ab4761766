package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import kotlinx.coroutines.flow.distinctUntilChanged

// The My Reviews screen: top bar, loading, empty and list states, and a pull-to-refresh list.
@Composable
fun MyReviewsScreen(navController: NavHostController) {
    val vm: MyReviewsViewModel = hiltViewModel()
    val state by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load(true) }
    // Held above the `when`, so scroll position outlives switches between the loading, empty and
    // list branches.
    val listState = rememberLazyListState()
    // Loads the next page once the last item becomes visible.
    LaunchedEffect(listState) {
        // Only a change in the last visible index emits, so one scroll position asks for the next
        // page once. `state` is read through its delegate on each emission, so the checks below
        // see current values.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.distinctUntilChanged().collect { last ->
            if (last != null && last >= state.list.size - 1 && !state.loadingMore) {
                vm.load(false)
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar(title = "我的评论", onBack = { navController.popBackStack() })
        when {
            // The full-screen spinner shows only when nothing is listed; later reloads keep the
            // list visible.
            state.loading && state.list.isEmpty() -> LoadingFull()
            state.list.isEmpty() -> EmptyState(text = "暂无评论")
            else -> {
                val pullRefreshState = rememberPullRefreshState(refreshing = state.refreshing, onRefresh = { vm.load(true) })
                Box(modifier = Modifier.pullRefresh(pullRefreshState).fillMaxSize()) {
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, verticalArrangement = Arrangement.spacedBy(0.dp)) {
                        // Keys must be unique, so a duplicate review id makes LazyColumn throw.
                        itemsIndexed(state.list, key = { _, review -> review.id }) { _, item ->
                            MyReviewItem(item = item, navController = navController)
                        }
                        if (state.loadingMore) {
                            item { LoadMoreFooter() }
                        }
                    }
                    // Drawn after the list so it sits on top.
                    PullRefreshIndicator(refreshing = state.refreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}
