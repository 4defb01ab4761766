package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Notice
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

@Composable
fun NoticeListScreen(navController: NavController) {
    val vm: NoticeListViewModel = hiltViewModel()
    val s by vm.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, so this loads once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(Color(0xFFFAFBFD))) {
        TopBar("公告", onBack = { navController.popBackStack() })
        when {
            // Show the full-screen spinner only when nothing is loaded yet, so a reload keeps the
            // current list visible.
            s.loading && s.list.isEmpty() -> LoadingFull()
            // An empty list with a blank error shows the empty-state text instead. Retry reloads
            // in either case.
            s.list.isEmpty() -> ErrorFull(message = s.error.ifBlank { "暂无公告" }, onRetry = { vm.load() })
            else -> androidx.compose.foundation.lazy.LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Here `it` is the notice from items(), because the click lambda takes no
                // parameter.
                items(s.list) { NoticeItem(it) { navController.navigate("notice_detail?id=${it.id}") } }
            }
        }
    }
}

@Composable private fun NoticeItem(n: Notice, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(n.notice_title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(4.dp))
            Text(n.create_time, fontSize = 12.sp, color = UiTheme.TEXT_HINT)
        }
    }
}

@Composable
fun NoticeDetailScreen(navController: NavHostController, id: String?) {
    val vm: NoticeDetailViewModel = hiltViewModel()
    val s by vm.ui.collectAsStateWithLifecycle()
    // Restarts only when id changes. A null id never triggers a load, and the retry below also
    // does nothing in that case.
    LaunchedEffect(id) { if (id != null) vm.load(id) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("公告", onBack = { navController.popBackStack() })
        when {
            // Same rule as the list screen: the spinner appears only while no notice is held yet.
            s.loading && s.notice == null -> LoadingFull()
            s.notice != null -> {
                // The null check above does not smart-cast `s.notice`, because `s` is a delegated
                // property. The `!!` relies on that check.
                val n = s.notice!!
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(n.notice_title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    Text(n.create_time, fontSize = 12.sp, color = UiTheme.TEXT_HINT)
                    Spacer(Modifier.height(12.dp))
                    Text(n.notice_content, fontSize = 14.sp, color = UiTheme.TEXT_SECONDARY)
                }
            }
            else -> ErrorFull(message = s.error) { if (id != null) vm.load(id) }
        }
    }
}

@Composable
fun ServerScreen(navController: NavController) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TopBar("服务器地址", onBack = { navController.popBackStack() })
        Text("请在登录页修改 BASE_URL 即可（非模拟器可使用与电脑，如 192.168.x.x:8080）", color = UiTheme.TEXT_HINT, fontSize = 14.sp)
    }
}
