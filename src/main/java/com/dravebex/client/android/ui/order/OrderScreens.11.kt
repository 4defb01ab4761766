package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar

// Address selection screen: loads the address list, shows a top bar with an add action,
// and renders the list or a loader.
@Composable
fun AddressSelectScreen(navController: NavHostController) {
    val vm: AddressListViewModel = hiltViewModel()
    val ui = vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once each time the screen enters composition rather than on
    // every recomposition; returning from the address form therefore reloads the list.
    LaunchedEffect(Unit) { vm.load() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color(0xFFF5F5F5))
    ) {
        TopBar(
            title = "选择地址",
            onBack = { navController.popBackStack() },
            actions = {
                androidx.compose.material3.Text(
                    "新增",
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier.clickable {
                        navController.navigate(com.dravebex.client.android.nav.Routes.AddressForm)
                    },
                )
            },
        )
        // The weight gives this box the column's height left below the top bar.
        PullRefreshBox(
            refreshing = ui.value.loading,
            onRefresh = { vm.load() },
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            when {
                // While loading, the loader replaces the whole list, so a pull-to-refresh also
                // hides the existing addresses until the load finishes.
                ui.value.loading -> LoadingFull()
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(5.dp),
                ) { addressListContent(ui, navController) }
            }
        }
    }
}
