package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

// ================= 我的收藏 =================
@Composable
fun FavoritesScreen(navController: NavHostController) {
    val vm: FavoritesViewModel = hiltViewModel()
    val state = vm.ui.collectAsStateWithLifecycle()
    var selTab by remember { mutableStateOf(FAV_TABS.first().first) }
    // A non-null value is the favorite awaiting removal and shows the confirm dialog.
    var pending by remember { mutableStateOf<Favorite?>(null) }
    // Keyed on Unit, this runs once when the screen enters composition. It loads the same tab that
    // selTab starts on.
    LaunchedEffect(Unit) { vm.load(FAV_TABS.first().first) }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("我的收藏", onBack = { navController.popBackStack() })
        // weight(1f) gives the list area the height left below the TopBar.
        Box(Modifier.fillMaxSize().weight(1f)) {
            when {
                // The full-screen loader appears only while the list is empty. A reload with items
                // already present keeps the old list on screen until new data arrives.
                state.value.loading && state.value.list.isEmpty() -> LoadingFull()
                state.value.list.isEmpty() -> EmptyState(text = "还没有收藏")
                else -> {
                    LazyColumn(
                        Modifier.fillMaxSize().padding(start = 5.dp, top = 5.dp, end = 44.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        items(state.value.list) { item ->
                            FavoriteItemContent(item, navController) { pending = it }
                        }
                    }
                }
            }
            // Tab sidebar pinned to the right edge, over the list's right padding
            FavoritesSidebar(
                selTab,
                { selTab = it; vm.load(it) },
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }

    if (pending != null) {
        // The confirm handler copies pending into a local before clearing it, so vm.remove still
        // gets the item after the dialog state is reset. Dismissing or cancelling only clears
        // pending, and the favorite stays.
        AlertDialog(
            onDismissRequest = { pending = null },
            confirmButton = {
                Text(
                    "确定",
                    Modifier.clickable { val p = pending; pending = null; if (p != null) vm.remove(p) },
                    color = UiTheme.GREEN,
                )
            },
            dismissButton = {
                Text("取消", Modifier.clickable { pending = null }, color = UiTheme.TEXT_HINT)
            },
            title = { Text("提示") },
            text = { Text("确定取消收藏？") },
        )
    }
}
