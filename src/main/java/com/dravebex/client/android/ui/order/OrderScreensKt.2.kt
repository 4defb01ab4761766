package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.PullRefreshBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

// Address list screen: a top bar, a pull-to-refresh list of addresses and a
// floating button that opens the address editor.
@Composable
fun AddressListScreen(navController: NavHostController) {
    val vm: AddressListViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, this loads once each time the screen enters composition, such as on return
    // from the editor.
    LaunchedEffect(Unit) { vm.load() }
    // The button Box is declared after this Column, so it draws on top of the list.
    Box(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Column(Modifier.fillMaxSize()) {
            TopBar("收货地址") { navController.popBackStack() }
            // weight(1f) gives the refresh area all height left under the top bar.
            PullRefreshBox(ui.loading, { vm.load() }, Modifier.fillMaxWidth().weight(1f)) {
                when {
                    // During any load, including pull-to-refresh, the whole list is replaced by
                    // the loading view. The list's 96dp bottom padding exceeds the button's 24dp
                    // offset plus 46dp size (70dp), so the last card can scroll clear of it.
                    ui.loading -> LoadingFull()
                    else -> LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(5.dp).padding(bottom = 96.dp),
                    ) {
                        items(ui.addressList) { addr ->
                            Card(Modifier.fillMaxWidth().padding(bottom = 5.dp), shape = RoundedCornerShape(2.dp)) {
                                Column(Modifier.padding(10.dp)) {
                                    // A null username still takes a line, shown empty.
                                    Text(addr.username ?: "", fontWeight = FontWeight.Bold)
                                    Text(addr.fullAddress, color = UiTheme.TEXT_GRAY, modifier = Modifier.padding(top = 5.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
        // RoundedCornerShape(50) is 50 percent, so the 46dp square becomes a circle.
        Box(
            Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 24.dp).size(46.dp).clip(RoundedCornerShape(50)).background(UiTheme.GREEN).clickable { navController.navigate("address_edit") },
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                // Line heights equal to the font sizes keep both lines (20sp + 10sp) inside the
                // 46dp circle.
                Text("+", color = Color.White, fontSize = 20.sp, lineHeight = 20.sp)
                Text("添加", color = Color.White, fontSize = 10.sp, lineHeight = 10.sp)
            }
        }
    }
}
