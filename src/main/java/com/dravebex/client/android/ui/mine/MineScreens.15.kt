package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

// Row with an icon, a label, the value (single line, ellipsized) and a copy button.
@Composable
private fun AboutCopyRow(icon: String, title: String, value: String, onCopy: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(icon, fontSize = 16.sp)
        Spacer(Modifier.width(10.dp))
        Text(title, fontSize = 14.sp, color = UiTheme.TEXT_PRIMARY)
        // A weighted spacer gets only the width left after the unweighted children are measured,
        // so it pushes the value and the copy button to the right edge.
        Spacer(Modifier.weight(1f))
        Text(value, fontSize = 14.sp, color = UiTheme.TEXT_SECONDARY, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.width(10.dp))
        // Modifier order matters here: clip comes before background so the tint gets rounded
        // corners, and clickable comes before padding so the whole padded chip is the tap target.
        Text("复制", fontSize = 12.sp, color = UiTheme.GREEN, modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xFFF0FAF4)).clickable(onClick = onCopy).padding(horizontal = 10.dp, vertical = 4.dp))
    }
}

@Composable
fun WebViewScreen(navController: NavHostController, url: String?) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopBar("网页", onBack = { navController.popBackStack() })
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // A null url shows just the label with nothing after it.
            Text("网页内容：${url ?: ""}", fontSize = 12.sp, color = UiTheme.TEXT_HINT)
        }
    }
}
