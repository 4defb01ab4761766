/*
 * Renders the fixed cancel label; the RowScope receiver means it can only be called inside a row,
 * such as button content.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 特征: `"取消"`颜色固定为灰色(FF666666)
@Composable
fun RowScope.CancelButtonText() {
    // The color is hard-coded, so theme colors never apply.
    Text(text = "取消", color = Color(0xFF666666))
}
