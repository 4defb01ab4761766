package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar

@Composable
fun ReviewListScreen(navController: NavHostController) {
    val vm: ReviewListViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED.
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar("我的评价", { navController.popBackStack() })
        // weight(1f) gives the refresh area all height left below the top bar.
        PullRefreshBox(ui.loading, { vm.load() }, modifier = Modifier.fillMaxWidth().weight(1f)) {
            when {
                // Loading is checked first, so any load, including a pull refresh, replaces a
                // shown list with the full-screen loader.
                ui.loading -> LoadingFull()
                ui.list.isEmpty() -> EmptyState(text = "暂无评价")
                else -> LazyColumn(modifier = Modifier.fillMaxSize().padding(5.dp)) {
                    items(ui.list) { review -> ReviewItem(review) }
                }
            }
        }
    }
}
