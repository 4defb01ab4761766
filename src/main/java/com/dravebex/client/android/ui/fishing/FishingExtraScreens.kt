/*
 * Two Compose screens for the fishing section. MySpotsScreen gets a Hilt view model and collects
 * its `ui` state. It asks the model to load when the screen appears and again on pull-to-refresh.
 * It then shows a full-screen loader, an empty message or a list of cards; tapping a card opens
 * the edit route for that spot's id. CheckInScreen is a fixed layout that reads no state.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.product.GreenButton

/* ── My spots ── */
@Composable
fun MySpotsScreen(navController: NavHostController) {
    // hiltViewModel() is scoped to the nearest ViewModelStoreOwner, the navigation back stack
    // entry here, so the model and its loaded list outlive recompositions.
    val vm: MySpotsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // the screen.
    val state by vm.ui.collectAsStateWithLifecycle()

    // The Unit key makes this run only when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(title = "我的钓点", onBack = { navController.popBackStack() })
        // One flag drives both the first load and a pull refresh, since onRefresh calls the same
        // load as the LaunchedEffect.
        PullRefreshBox(
            refreshing = state.loading,
            onRefresh = vm::load,
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // The loading check comes first, so the full-screen loader shows only when there is no
            // data yet. During a refresh with data already present, the list stays visible under
            // the pull indicator.
            when {
                state.loading && state.list.isEmpty() -> LoadingFull()
                state.list.isEmpty() -> EmptyState(text = "还没有发布钓点")
                else -> LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // No key is passed, so rows are identified by their position in the list.
                    items(state.list) { s ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { navController.navigate("fishing_edit?id=${s.id}") },
                            colors = CardDefaults.cardColors(containerColor = UiTheme.CARD)
                        ) {
                            Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                                NetworkImage(url = s.cover_url, modifier = Modifier.size(64.dp), cornerRadius = 6, fallback = "📍")
                                Spacer(Modifier.width(10.dp))
                                // The weight makes this column take all remaining width, which
                                // pushes the status label to the right edge.
                                Column(Modifier.weight(1f)) {
                                    Text(s.spot_name, color = UiTheme.TEXT_PRIMARY, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                                    Text(s.spot_type_name, color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
                                    // This keeps at most the first 16 characters, so a "yyyy-MM-dd
                                    // HH:mm:ss" value loses its seconds; shorter strings pass
                                    // unchanged.
                                    Text(s.create_time.take(16), color = UiTheme.TEXT_HINT, fontSize = 12.sp)
                                }
                                Text(spotStatus(s.status), color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Status codes 0, 1 and 2 map to their own labels. Any other value, including a negative one,
 * falls through to the last label.
 */
private fun spotStatus(s: Int) = when (s) {
    0 -> "待审核"
    1 -> "已通过"
    2 -> "已驳回"
    else -> "未知"
}

/* ── Daily check-in ── */
@Composable
fun CheckInScreen(navController: NavHostController) {
    // This content is centered horizontally, unlike the spot list, and reads no view model, so
    // every composition draws the same layout.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBar(title = "每日签到", onBack = { navController.popBackStack() })
        Spacer(Modifier.height(40.dp))
        Text("📅", fontSize = 64.sp)
        Spacer(Modifier.height(16.dp))
        Text("连续签到 0 天", color = UiTheme.TEXT_PRIMARY, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        GreenButton(
            text = "立即签到",
            enabled = true,
            onClick = { }
        )
    }
}
