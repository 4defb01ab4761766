/*
 * Draws a 16 dp white close icon over a translucent black disc, with delete as its accessibility
 * description.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun FishingPublishDeleteIcon() {
    // Alpha 0x88 leaves the backdrop about half transparent, and a 10 dp radius exceeds half of 16
    // dp, so the corners clamp into a circle.
    Icon(
        Icons.Filled.Close,
        "删除",
        modifier = Modifier
            .background(Color(0x88000000), RoundedCornerShape(10.dp))
            .size(16.dp),
        tint = Color.White
    )
}
