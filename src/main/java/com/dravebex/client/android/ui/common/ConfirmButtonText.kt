/*
 * Renders the fixed confirm label; the RowScope receiver means it can only be called inside a row,
 * such as button content.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 特征: `"确定"`颜色固定为白色
@Composable
fun RowScope.ConfirmButtonText() {
    // The white text relies on the surrounding container to supply a contrasting background.
    Text(
        text = "确定",
        color = Color.White
    )
}
