/*
 * Shows the confirm label in white text; as a RowScope extension it is callable only inside a Row.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.FishingPublishConfirmText() {
    Text("确定", color = Color.White)
}
