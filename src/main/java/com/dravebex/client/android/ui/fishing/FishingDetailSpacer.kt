/*
 * Adds a fixed 16 dp vertical gap; the LazyItemScope receiver limits calls to a lazy list item's
 * content.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.FishingDetailSpacer() {
    Spacer(modifier = Modifier.height(16.dp))
}
