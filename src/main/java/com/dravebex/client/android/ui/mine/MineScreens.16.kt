package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar

@Composable
fun ImagePreviewScreen(navController: NavHostController, url: String?) {
    // A null or blank url gives an empty list, so the placeholder is shown instead of the preview.
    // For example, "  " shows the placeholder.
    val urls = listOfNotNull(url?.takeIf { it.isNotBlank() })
    if (urls.isEmpty()) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            Text("无图片", color = Color.White, fontSize = 14.sp)
        }
    } else {
        // There is only ever one image here, so the start index is 0. Closing the preview pops
        // this screen.
        FullScreenImagePreview(urls, 0) { navController.popBackStack() }
    }
}

private const val STATUS_DRAFT = 0
private const val STATUS_PENDING = 1
private const val STATUS_APPROVED = 2
private const val STATUS_REJECTED = 3

/**
 * The literal codes 0 to 3 must stay in step with the STATUS_ constants above. Any other code
 * shows as unknown.
 */
private fun postStatus(s: Int) = when (s) { 0 -> "草稿"; 1 -> "待审核"; 2 -> "已通过"; 3 -> "已拒绝"; else -> "未知" }
private fun postStatusColor(s: Int) = when (s) {
    STATUS_DRAFT -> androidx.compose.ui.graphics.Color(0xFF999999)
    STATUS_PENDING -> androidx.compose.ui.graphics.Color(0xFFFF9500)
    STATUS_APPROVED -> androidx.compose.ui.graphics.Color(0xFF07C160)
    STATUS_REJECTED -> androidx.compose.ui.graphics.Color(0xFFE74C3C)
    else -> androidx.compose.ui.graphics.Color(0xFF999999)
}
/**
 * Drafts and unknown codes both fall through to the grey background.
 */
private fun postStatusBg(s: Int) = when (s) {
    STATUS_PENDING -> androidx.compose.ui.graphics.Color(0xFFFFF7E6)
    STATUS_APPROVED -> androidx.compose.ui.graphics.Color(0xFFF0F9F0)
    STATUS_REJECTED -> androidx.compose.ui.graphics.Color(0xFFFFF0F0)
    else -> androidx.compose.ui.graphics.Color(0xFFF2F2F2)
}
private fun reportStatus(s: Int) = when (s) { 0 -> "待处理"; 1 -> "已处理"; 2 -> "已驳回"; else -> "未知" }
private fun reportStatusColor(s: Int) = when (s) {
    0 -> androidx.compose.ui.graphics.Color(0xFFFA9D3B)
    1 -> androidx.compose.ui.graphics.Color(0xFF52C41A)
    2 -> androidx.compose.ui.graphics.Color(0xFFFA5151)
    else -> androidx.compose.ui.graphics.Color(0xFF999999)
}

/**
 * A mapped label wins. Otherwise the raw code is shown, and an empty code shows as "-".
 */
private fun reportGroupText(t: String) = reportGroupMap[t] ?: t.ifEmpty { "-" }
/**
 * Unlike group text, an empty code stays empty here.
 */
private fun reportViolationText(t: String) = reportViolationMap[t] ?: t

@Composable
private fun CommonListScreen(title: String, loading: Boolean, empty: String, navController: NavHostController, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar(title) { navController.popBackStack() }
        // While loading, the list is not built, so content() is not run.
        if (loading) {
            LoadingFull()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(5.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                content()
            }
        }
    }
}
