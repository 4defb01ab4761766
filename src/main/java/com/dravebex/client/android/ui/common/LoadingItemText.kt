/*
 * Shows a centered loading message as a lazy-list row; the LazyItemScope receiver means it can
 * only be called inside an item block.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 特征: `"加载中..."`灰色居中提示
@Composable
fun LazyItemScope.LoadingItemText() {
    // fillMaxWidth lets TextAlign.Center center the text across the full row, and the 10dp
    // vertical padding sets the row's height around it.
    Text(
        text = "加载中...",
        color = Color(0xFF999999),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
    )
}
