/*
 * Produces the same confirm text and color as ConfirmButtonText in a one-line call, so changes to
 * either must be mirrored.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 特征: `"确定"`颜色固定为白色
@Composable
fun RowScope.ConfirmButtonTextAlt() {
    Text(text = "确定", color = Color.White)
}
