/*
 * Shows the retry label; as a RowScope extension it compiles only inside a Row.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.FishingDetailRetryText() {
    Text("重试")
}
