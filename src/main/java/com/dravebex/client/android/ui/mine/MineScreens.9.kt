package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar

// Maps a favourite to the navigation route of its detail screen; unknown types map to "".
private fun Favorite.detailRoute(): String = when (target_type) {
    "fishing_spot" -> "fishing_detail?id=${target_id}"
    "hydrology_station" -> "hydrology_station_detail?id=${target_id}"
    "post" -> "video_detail?id=${target_id}"
    "moment" -> "article_detail?id=${target_id}"
    "fish_shop" -> "shop_detail?id=${target_id}"
    "secondhand" -> "secondhand_detail?id=${target_id}"
    "brand" -> "brand_detail?id=${target_id}"
    "product" -> "product_detail?id=${target_id}"
    "manufacturer_asset" -> "manufacturer_asset_detail?id=${target_id}"
    else -> ""
}

@Composable
fun MyReportsScreen(navController: NavHostController) {
    val vm: MyReportsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED.
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Runs each time this screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { vm.load() }
    CommonListScreen("我的举报", ui.loading, "暂无举报", navController) {
        // A blank `target_text` falls back to a placeholder title. The same status text is passed
        // as both the label and the second argument to `StatusChip`.
        items(ui.list) { r -> Card(onClick = { navController.navigate("my_report_detail?id=${r.id}") }, modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BgCard)) { Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) { Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) { TagChip(reportTypeText(r.target_type), true) ; StatusChip(reportStatusText(r.status), reportStatusText(r.status)) } ; Text(r.target_text.ifBlank { "目标内容" }, fontSize = 14.sp, color = FgPrimary, fontWeight = FontWeight.SemiBold) ; Text(r.reason_text, fontSize = 12.sp, color = FgSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis) ; Text(fmtShortDateTime(r.created_at), fontSize = 11.sp, color = FgMuted) } } }
    }
}

@Composable
fun MyReportDetailScreen(navController: NavHostController, id: String?) {
    val vm: MyReportDetailViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Keyed on `id`, so a new id reloads. A null id never loads, which leaves the error view with
    // a retry that does nothing.
    LaunchedEffect(id) { if (id != null) vm.load(id) }
    // The spinner shows only while loading with no report yet, so a reload keeps the previous
    // report on screen. The `!!` is needed because `ui` is a delegated property and cannot be
    // smart-cast, even though `report` was checked just before.
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) { TopBar("举报详情", { navController.popBackStack() }) ; if (ui.loading && ui.report == null) LoadingFull() else if (ui.report == null) ErrorFull(text = ui.error, onRetry = { if (id != null) vm.load(id) }) else ReportDetailBody(ui.report!!) }
}
