package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

/**
 * Label on the left, value pushed to the right edge by the weighted spacer. bold darkens the label
 * and bolds the value; primary only recolours the value.
 */
@Composable
private fun MoneyRow(label: String, value: String, bold: Boolean = false, primary: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = if (bold) UiTheme.TEXT_PRIMARY else UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
        Spacer(Modifier.weight(1f))
        Text(value, fontSize = 13.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal, color = if (primary) UiTheme.ORANGE else UiTheme.TEXT_PRIMARY)
    }
}

/**
 * 退款列表
 */
@Composable
fun RefundListScreen(navController: NavHostController) {
    val vm: RefundListViewModel = hiltViewModel()
    val state by vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs each time the screen enters composition, including on return
    // from a detail page, which reloads the list.
    LaunchedEffect(Unit) { vm.load() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "售后/退款", onBack = { navController.popBackStack() })
        PullRefreshBox(
            refreshing = state.loading,
            onRefresh = { vm.load() },
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // loading is checked first, so a refresh replaces a non-empty list with the full
            // loader. The empty state shows only after loading ends.
            when {
                state.loading -> LoadingFull()
                state.list.isEmpty() -> EmptyState(title = "暂无退款")
                else -> LazyColumn(Modifier.fillMaxSize().padding(5.dp)) {
                    // Keys must be unique; a repeated id throws at runtime.
                    items(state.list, key = { it.id }) { RefundCard(it) { navController.navigate(Routes.refundDetail(it.id)) } }
                }
            }
        }
    }
}
