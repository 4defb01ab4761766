package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar

@Composable
fun MyVideosScreen(navController: NavHostController) {
    val vm: MyVideosViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("我的视频", onBack = { navController.popBackStack() })
        when {
            // The full-screen spinner appears only for the first load; once items exist, loading a
            // later page keeps the grid visible.
            ui.loading && ui.list.isEmpty() -> LoadingFull()
            // Reached only when not loading, so an empty result shows this message rather than a
            // blank grid.
            ui.list.isEmpty() -> EmptyState(message = "还没有视频")
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(horizontal = 5.dp),
                contentPadding = PaddingValues(top = 5.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Indexing by position lets each of the last three cells see how close it is to
                // the end.
                items(ui.list.size) { i ->
                    val v = ui.list[i]
                    HomeVideoCard(v, onClick = { com.dravebex.client.android.ui.nav.Nav.feedVideo(navController, v.id) })
                    // Request the next page when nearing the end of the list
                    if (i >= ui.list.size - 3 && !ui.loading && !ui.finished) LaunchedEffect(ui.page) { vm.load() }
                }
                // The footer spans both columns so it sits alone on its own row.
                if (ui.finished && ui.list.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }) { NoMore() }
            }
        }
    }
}
