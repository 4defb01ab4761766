/*
 * Renders the second-hand order list as a Compose screen. The screen switches between the "bought"
 * and "sold" sides, filters by status, pages on scroll and runs per-order actions. All data comes
 * from one view-model state that the screen collects and reads on each recomposition. User input
 * flows back only through view-model calls: switchTab, loadOrders and the action methods that
 * handleOrderAction dispatches to. OrderListCard chooses which action buttons to show from the tab
 * and the order's numeric status. It reports the chosen action as a string, which
 * handleOrderAction maps to a view-model call.
 */
package com.dravebex.client.android.ui.secondhand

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
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandOrder
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Tint for the status label in each card's header row.
 */
private val SH_ORANGE = Color(0xFFFF9500)

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SecondhandOrderListScreen(navController: NavController, viewModel: SecondhandOrderListViewModel = hiltViewModel()) {
    // The State object is kept separately from the delegated value so the status-tab content can
    // read the latest state itself rather than a snapshot taken here.
    val stateDelegate = viewModel.state.collectAsState()
    val s by stateDelegate
    val listState = rememberLazyListState()
    val snackbar = remember { SnackbarHostState() }
    // Pull-to-refresh calls loadOrders(true), while the scroll-paging effect below calls
    // loadOrders() with its default argument.
    val refreshState = rememberPullRefreshState(s.isRefreshing, onRefresh = { viewModel.loadOrders(true) })

    // Keyed on the error value, so a null error shows nothing, and the same message twice in a row
    // is not shown again because the key has not changed.
    LaunchedEffect(s.error) { s.error?.let { snackbar.showSnackbar(it) } }

    // Load the next page once the last order scrolls into view
    LaunchedEffect(listState) {
        // The filter reads s at each emission, so it sees current state. With an empty list, size
        // - 1 is -1, so index 0 passes and a load starts if not already loading or finished.
        // Because distinctUntilChanged follows the filter, the same last index will not trigger a
        // second load until a different index has passed.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .filter { it >= s.orders.size - 1 && !s.isLoading && !s.isFinished }
            .distinctUntilChanged()
            .collect { viewModel.loadOrders() }
    }

    // Each pair holds a status value and its label. The labels for 0, 1, 2, 3 and 6 match the
    // statuses that OrderListCard checks for its action buttons.
    val statusTabs = listOf(-1 to "全部", 0 to "待付款", 1 to "待发货", 2 to "待收货", 3 to "已完成", 6 to "退款中")

    Scaffold(
        topBar = { CenterAlignedTopAppBar(
            title = { Text(if (s.tab == "bought") "我买到的订单" else "我卖出的订单", fontSize = 16.sp, fontWeight = FontWeight.Bold) },
            navigationIcon = { IconButton({ navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, null) } },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
        ) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = Color(0xFFF7F8FA)
    ) { pv ->
        Column(Modifier.fillMaxSize().padding(pv)) {
            // Header tabs
            Row(
                Modifier.fillMaxWidth().background(Color.White).requiredHeight(30.dp).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tab values "bought" and "sold" also drive the title, the counterpart role on
                // each card and which action buttons appear.
                OrderTabItem("我买到的", s.tab == "bought") { viewModel.switchTab("bought") }
                OrderTabItem("我卖出的", s.tab == "sold") { viewModel.switchTab("sold") }
            }
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
            LazyRow(
                Modifier.fillMaxWidth().background(Color.White).requiredHeight(30.dp),
                contentPadding = PaddingValues(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = SecondhandStatusTabsScope(statusTabs, stateDelegate, viewModel)
            )
            // pullRefresh sits on the Box rather than the list, so refresh also works while the
            // empty state is shown. The indicator is drawn last so it sits on top.
            Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
                // During the first load the list is empty but loading is true, so the LazyColumn
                // shows only the footer spinner instead of the empty state.
                if (s.orders.isEmpty() && !s.isLoading) {
                    EmptyState(Modifier, "📦", "暂无订单")
                } else {
                    LazyColumn(state = listState, contentPadding = PaddingValues(vertical = 8.dp)) {
                        // Keys are order ids, so ids must be unique across all loaded pages,
                        // because LazyColumn rejects duplicate keys.
                        items(s.orders, key = { it.id }) { o ->
                            OrderListCard(o, s.tab, {
                                // Opens the detail route, passing the order id as a query
                                // argument.
                                navController.navigate("secondhand_order_detail?id=${o.id}")
                            }) { action -> handleOrderAction(action, o.id, viewModel) }
                        }
                        // The footer spinner is suppressed during a refresh because the
                        // pull-refresh indicator already shows progress.
                        item { ShLoadMoreFooter(s.isLoading && !s.isRefreshing, s.isFinished) }
                    }
                }
                PullRefreshIndicator(s.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

/**
 * Maps the six action strings that OrderListCard emits to view-model calls. Any other string is
 * ignored.
 */
internal fun handleOrderAction(action: String, orderId: String, vm: SecondhandOrderListViewModel) {
    when (action) {
        "cancel" -> vm.cancelOrder(orderId)
        "pay" -> vm.payOrder(orderId)
        "ship" -> vm.shipOrder(orderId)
        "confirm" -> vm.confirmOrder(orderId)
        "refund" -> vm.applyRefund(orderId)
        "confirmRefund" -> vm.confirmRefund(orderId)
    }
}

@Composable
internal fun OrderTabItem(text: String, active: Boolean, onClick: () -> Unit) {
    Column(
        Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text, fontSize = 14.sp, fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
            color = if (active) SH_GREEN else Color(0xFF666666))
        Spacer(Modifier.height(2.dp))
        // The underline is always laid out and only made transparent when inactive, so switching
        // tabs does not shift the text.
        Box(Modifier.width(20.dp).height(2.dp).background(if (active) SH_GREEN else Color.Transparent, RoundedCornerShape(1.dp)))
    }
}

@Composable
internal fun OrderListCard(order: SecondhandOrder, tab: String, onClick: () -> Unit, onAction: (String) -> Unit) {
    LureCard(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 5.dp), onClick = onClick) {
        Column(Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the order number take the leftover width and ellipsize, keeping
                // the status label fully visible.
                Text("订单号：${order.orderNo ?: ""}", fontSize = 11.sp, color = Color(0xFF999999), maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                Text(orderStatusText(order.orderStatus), fontSize = 12.sp, color = SH_ORANGE, fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Top) {
                NetworkImage(order.coverUrl, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📦")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(order.title ?: "", fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Spacer(Modifier.height(4.dp))
                    // A null amount is shown as 0.
                    Text("¥${order.payAmount ?: 0}", fontSize = 14.sp, color = SH_RED, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(2.dp))
                    // On the bought tab the card names the seller, and on the sold tab the buyer.
                    // A missing name falls back to the same placeholder in both cases.
                    val role = if (tab == "bought") "卖家" else "买家"
                    val name = if (tab == "bought") (order.sellerName ?: "匿名") else (order.buyerName ?: "匿名")
                    Text("$role：$name", fontSize = 11.sp, color = Color(0xFF999999))
                }
            }
            // A null status hides the button row entirely. Statuses without a matching branch
            // still produce an empty row with 8dp top padding.
            order.orderStatus?.let { status ->
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    // Buyer side: status 0 offers cancel and pay, 2 offers refund and confirm, and
                    // 3 offers a return. Both the status 2 and status 3 refund buttons emit
                    // "refund".
                    if (tab == "bought") {
                        when (status) {
                            0 -> {
                                OrderActionBtn("取消", Color(0xFF999999)) { onAction("cancel") }
                                OrderActionBtn("去付款", SH_GREEN) { onAction("pay") }
                            }
                            2 -> {
                                OrderActionBtn("退款/拒收", Color(0xFF999999)) { onAction("refund") }
                                OrderActionBtn("确认收货", SH_GREEN) { onAction("confirm") }
                            }
                            3 -> OrderActionBtn("申请退货", Color(0xFF999999)) { onAction("refund") }
                        }
                    } else {
                        // Seller side: only status 1 (ship) and status 6 (confirm refund) have
                        // buttons.
                        when (status) {
                            1 -> OrderActionBtn("去发货", SH_GREEN) { onAction("ship") }
                            6 -> OrderActionBtn("确认退款", SH_GREEN) { onAction("confirmRefund") }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun OrderActionBtn(text: String, color: Color, onClick: () -> Unit) {
    // The start padding is applied before the background so the gap between buttons stays
    // untinted. Clickable comes after the background, so the whole tinted area responds, including
    // the inner padding.
    Box(
        Modifier.padding(start = 8.dp).background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 5.dp)
    ) {
        Text(text, fontSize = 12.sp, color = color)
    }
}

@Composable
internal fun ShLoadMoreFooter(loading: Boolean, finished: Boolean) {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // Loading takes precedence over finished. When neither is true, the footer is an empty
        // padded box that still takes up space.
        if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp, color = SH_GREEN)
        else if (finished) Text("— 没有更多了 —", fontSize = 12.sp, color = Color.Gray)
    }
}
