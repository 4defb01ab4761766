package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar

@Composable
fun BrandListScreen(navController: NavHostController) {
    val brandListViewModel = hiltViewModel<BrandListViewModel>()
    val ui = brandListViewModel.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so load runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit, block = { brandListViewModel.load() })
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar("品牌", { navController.popBackStack() })
        // While loading, the spinner replaces the whole grid, so previously loaded brands are
        // hidden until loading ends.
        if (ui.value.loading) {
            LoadingFull()
        } else {
            val list = ui.value.brands
            // Always three columns, whatever the screen width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize().padding(5.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are addressed by index into the list; an empty list renders an empty grid.
                items(list.size) { i ->
                    brandListItem(list, navController, i)
                }
            }
        }
    }
}
