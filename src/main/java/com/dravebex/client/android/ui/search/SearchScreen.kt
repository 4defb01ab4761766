/*
 * Renders a search page in Jetpack Compose: a header with a query field, then either a history
 * view or a tabbed, pull-to-refresh result list, plus the composable for one result row. All state
 * comes from SearchViewModel's ui flow, and every user action (typing, tab taps, refresh, history
 * taps, reaching the list end) is forwarded to a view-model method. The blank-or-not query decides
 * which of the two bodies is composed. Result rows are built by SearchResultsContent, which
 * receives the live state holder rather than a snapshot.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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

import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.SearchHeader
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.clearFocusOnTap

/**
 * Screen entry point. The view model comes from Hilt unless one is passed in, and an initial
 * keyword only takes effect when it is not blank.
 */
@Composable
fun SearchScreen(
    navController: NavHostController,
    initialKeyword: String = "",
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // The State holder itself is kept so it can be passed to SearchResultsContent; the state
    // property below reads its current value through delegation.
    val uiDelegate = viewModel.ui.collectAsStateWithLifecycle()
    val state by uiDelegate
    // Keyed on initialKeyword, so it runs on first composition and again only if the argument
    // changes; a blank keyword leaves the current query alone.
    LaunchedEffect(initialKeyword) { if (initialKeyword.isNotBlank()) viewModel.setQuery(initialKeyword) }
    val listState = rememberLazyListState()
    // 距离列表末尾不足 3 项时加载更多
    val shouldLoadMore by remember { derivedStateOf { val last = listState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false; last.index >= listState.layoutInfo.totalItemsCount - 3 } }
    // shouldLoadMore is false while nothing is visible, including when the list is not composed.
    // With 20 items and the last visible index at 17, 17 >= 20 - 3 is true, so loadMore is called
    // from composition while that holds.
    if (shouldLoadMore) viewModel.loadMore()

    Column(Modifier.fillMaxSize().background(UiTheme.BG).clearFocusOnTap()) {
        // The back button pops the navigation stack, every keystroke goes to setQuery, and the
        // keyboard search action triggers refresh.
        SearchHeader(associateBtn = { Box(Modifier.padding(end = 10.dp)) { NavBackCircleButton(onClick = { navController.popBackStack() }) } }, query = state.query, onQueryChange = viewModel::setQuery, onSearch = { viewModel.refresh() }, placeholder = "搜索钓点、渔具店、闲置物品等")
        // A blank query shows the landing view. Any non-blank query, whether typed, passed in or
        // picked from history, switches to the results view.
        if (state.query.isBlank()) {
            // 搜索首页：显示搜索分类标签 + 搜索历史
            Row(
                Modifier.fillMaxWidth().background(Color.White).horizontalScroll(rememberScrollState()).height(40.dp).padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Landing-view tabs are labels only, with no click handler, selection or counts.
                SearchTab.entries.forEach { tab ->
                    Box(Modifier.fillMaxHeight().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {
                        Text(tab.label, fontSize = 12.sp, color = UiTheme.TEXT_HINT)
                    }
                }
            }
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("搜索历史", fontSize = 14.sp, color = UiTheme.TEXT_PRIMARY, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.weight(1f))
                    if (state.history.isNotEmpty()) TextButton(onClick = viewModel::clearHistory) { Text("清空", color = UiTheme.TEXT_HINT, fontSize = 12.sp) }
                }
                // History is shown in reverse list order, so the last element comes first. Tapping
                // an entry sets it as the query, which moves the screen to the results view.
                if (state.history.isNotEmpty()) state.history.reversed().forEach { h -> Text("· $h", color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp, modifier = Modifier.padding(vertical = 4.dp).clickable { viewModel.setQuery(h) }) }
                else Text("暂无搜索历史", color = UiTheme.TEXT_DISABLED, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
            }
        } else {
            Row(
                Modifier.fillMaxWidth().background(Color.White).horizontalScroll(rememberScrollState()).height(40.dp).padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SearchTab.entries.forEach { tab ->
                    val selected = tab == state.tab
                    // A tab missing from counts is treated as 0, so it shows no badge.
                    val count = state.counts[tab] ?: 0
                    Box(
                        Modifier
                            .fillMaxHeight()
                            .clickable { viewModel.setTab(tab) }
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                tab.label,
                                fontSize = 12.sp,
                                color = if (selected) UiTheme.GREEN else UiTheme.TEXT_SECONDARY,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                            )
                            // Badge is hidden for 0 and capped in text: a count of 150 shows
                            // "99+", while 42 shows "42".
                            if (count > 0) Text(
                                if (count > 99) "99+" else count.toString(),
                                fontSize = 10.sp,
                                color = if (selected) UiTheme.GREEN else UiTheme.TEXT_HINT,
                                modifier = Modifier.padding(start = 3.dp)
                            )
                        }
                    }
                }
            }
            // The refresh indicator is on while either loading or searching is set. Pulling calls
            // the same refresh as the header's search action.
            PullRefreshBox(state.loading || state.searching, { viewModel.refresh() }, Modifier.fillMaxWidth().weight(1f), {
                when {
                // The full-screen loader only replaces an empty list. When results already exist
                // during a load, the list stays and only the pull indicator shows. An empty list
                // that is not loading shows the empty-state text.
                state.loading && state.results.isEmpty() -> LoadingFull()
                state.results.isEmpty() -> EmptyState(text = "未找到相关内容")
                else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 5.dp), listState, contentPadding = PaddingValues(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = SearchResultsContent(uiDelegate, navController, viewModel))
                }
            })
        }
    }
}

/**
 * Draws one result card, and the whole card calls onClick. Each optional part of the item is drawn
 * only when present.
 */
@Composable
fun SearchResultRow(item: SearchResultItem, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White).clickable(onClick = onClick).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A non-blank image URL wins over the placeholder text. With neither, no leading box is
        // drawn, but the 10dp spacer still is.
        if (item.image.isNotBlank()) NetworkImage(item.image, Modifier.size(48.dp), "🔍", cornerRadius = 6)
        else if (item.placeholder != null) Box(Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)).background(UiTheme.BG), contentAlignment = Alignment.Center) { Text(item.placeholder, fontSize = 22.sp) }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long title shrink and ellipsize so the status
                // badge stays visible, without stretching a short title.
                Text(item.title, fontSize = 14.sp, color = UiTheme.TEXT_PRIMARY, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                if (item.status != null) {
                    Spacer(Modifier.width(6.dp))
                    Text(item.status, fontSize = 10.sp, color = UiTheme.GREEN, modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(UiTheme.GREEN.copy(alpha = 0.1f)).padding(horizontal = 6.dp, vertical = 2.dp))
                }
            }
            if (item.desc.isNotBlank()) Text(item.desc, fontSize = 11.sp, color = UiTheme.TEXT_HINT, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!item.meta.isNullOrBlank()) Text(item.meta, fontSize = 10.sp, color = UiTheme.TEXT_HINT, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The bottom row is composed only if there is at least one tag, stat or price.
            if (item.tags.isNotEmpty() || item.stats.isNotEmpty() || item.priceText != null) {
                Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // At most the first 3 tags are drawn, while every stat is drawn.
                    item.tags.take(3).forEach { t -> Text(t, fontSize = 10.sp, color = UiTheme.GREEN, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(UiTheme.GREEN.copy(alpha = 0.08f)).padding(horizontal = 6.dp, vertical = 1.dp)) }
                    item.stats.forEach { s -> Text(s, fontSize = 10.sp, color = UiTheme.TEXT_HINT, maxLines = 1) }
                    // The weighted spacer pushes the price to the row's right edge.
                    if (item.priceText != null) { Spacer(Modifier.weight(1f)); Text(item.priceText, fontSize = 14.sp, color = UiTheme.GREEN, fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}
