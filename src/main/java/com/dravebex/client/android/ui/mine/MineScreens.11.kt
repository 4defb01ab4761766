package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

@Composable
fun FeedbackListScreen(navController: NavHostController) {
    val vm: FeedbackListViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so background updates are not drawn.
    val state by vm.ui.collectAsStateWithLifecycle()
    // Runs once each time the screen enters composition, not on recomposition. A rotation reruns
    // it, because the ViewModel survives but the effect does not, so load is called again.
    LaunchedEffect(Unit) { vm.load() }

    CommonListScreen("我的反馈", state.loading, "暂无反馈记录", navController) {
        val list = state.list
        items(list) { f ->
            SurfaceCard(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    StatusChip(status = f.status)
                    // Null or blank fields are skipped entirely, so an empty title leaves no
                    // padded gap above the content.
                    if (!f.title.isNullOrBlank()) {
                        Text(f.title, color = TextPrimary, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 6.dp))
                    }
                    if (!f.content.isNullOrBlank()) {
                        Text(f.content, color = TextSecondary, modifier = Modifier.padding(top = 6.dp))
                    }
                    if (!f.reply.isNullOrBlank()) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .background(AccentGreen.copy(alpha = 0.14f), RoundedCornerShape(10.dp))
                                .padding(10.dp)
                        ) {
                            Text("官方回复：${f.reply}", color = AccentGreen)
                        }
                    }
                    // A missing or short createdAt becomes an empty string, but this Text and its
                    // top padding are still laid out.
                    Text(reviewDate(f.createdAt), color = TextMuted, modifier = Modifier.padding(top = 8.dp), textAlign = TextAlign.Start)
                }
            }
        }
    }
}

// Turns an ISO-like timestamp into its "yyyy-MM-dd" part; empty when missing or too short.
private fun reviewDate(v: String?): String = v?.replace("T", " ")?.takeIf { it.length >= 10 }?.substring(0, 10).orEmpty()
