/*
 * Shows the confirm label at 15 sp; as a RowScope extension it is callable only inside a Row.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.MapPickerConfirmText() {
    Text("确定", fontSize = 15.sp)
}
