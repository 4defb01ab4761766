/*
 * Shows a two-column, paged product grid filtered by category, search keyword or brand, driven by
 * the ui state flow of ProductListViewModel. The screen passes its filter arguments to vm.init and
 * renders one of three things from the collected state: a full-screen loader, an empty message or
 * the grid. The grid calls loadMore when scrolled to its end and refresh on a pull gesture.
 * Tapping a card navigates to the product detail route, carrying the product's id.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductListScreen(
    navController: NavHostController,
    categoryId: String? = null,
    keyword: String? = null,
    brandId: String? = null,
) {
    // hiltViewModel scopes the view model to the current navigation entry, so the same instance
    // and its loaded pages survive recomposition.
    val vm: ProductListViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so state only updates while the
    // screen is visible.
    val state by vm.ui.collectAsStateWithLifecycle()

    // Keyed on all three filters, this runs on first composition and again whenever any filter
    // changes, so a new search re-initialises the same view model.
    LaunchedEffect(categoryId, keyword, brandId) { vm.init(categoryId, keyword, brandId) }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        // The title becomes "搜索：" plus the keyword only when a keyword is given; the back action
        // pops this screen.
        TopBar(if (keyword != null) "搜索：$keyword" else "商品列表") { navController.popBackStack() }
        when {
            // The loader replaces the grid only before the first page arrives; once products
            // exist, further loading shows as the grid footer so the list stays on screen.
            state.loading && state.products.isEmpty() -> LoadingFull()
            // Reached when loading has finished with no products.
            state.products.isEmpty() -> EmptyState(text = "暂无商品")
            else -> {
                // The indicator's spinning state follows state.refreshing, and a completed pull
                // calls vm.refresh.
                val ps = rememberPullRefreshState(state.refreshing, vm::refresh)
                // The next page loads once the last cell (the footer while loading) comes into view.
                val listState = rememberLazyGridState()
                LaunchedEffect(listState) {
                    // snapshotFlow re-emits only when this boolean changes, so loadMore fires on
                    // reaching the end, not on every scroll frame there. For example, 10 products
                    // plus a footer make 11 items, and seeing index 10 emits true. A grid shorter
                    // than the screen is at its end at once.
                    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
                        .collect { atEnd -> if (atEnd) vm.loadMore() }
                }
                Box(Modifier.pullRefresh(ps).fillMaxSize()) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize().padding(horizontal = 5.dp),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keying by id keeps each card's identity stable as pages are appended;
                        // ids must be unique within the list.
                        items(state.products, key = { it.id }) { p ->
                            ProductCard(p) { navController.navigate("product_detail?id=${p.id}") }
                        }
                        // Footer: loading indicator while paging, end marker once everything is loaded
                        if (state.loading) item {
                            Text("加载中…", modifier = Modifier.padding(8.dp), fontSize = 12.sp, color = UiTheme.TEXT_HINT)
                        }
                        else if (!state.hasMore) item {
                            Text("没有更多了", modifier = Modifier.padding(8.dp), fontSize = 12.sp, color = UiTheme.TEXT_HINT)
                        }
                    }
                    // Declared after the grid, so it draws on top of it at the top centre.
                    PullRefreshIndicator(state.refreshing, ps, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}

@Composable
fun ProductCard(p: Product, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
    ) {
        // The main image is preferred, then the first gallery image; if both are missing, url is
        // null.
        NetworkImage(
            url = p.main_image_url ?: p.images?.firstOrNull(),
            modifier = Modifier.fillMaxWidth().height(140.dp),
            placeholder = "🛒",
        )
        Column(modifier = Modifier.padding(8.dp)) {
            Text(p.product_name, fontSize = 14.sp, color = Color(0xFF333333),
                maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // A missing price shows as 0.0 and a missing sales count as 0.
                PriceText(p.price ?: 0.0)
                Spacer(Modifier.width(6.dp))
                Text("已售${p.sales_count ?: 0}", fontSize = 11.sp, color = UiTheme.TEXT_HINT)
            }
        }
    }
}
