/*
 * Composable callback that shows the region text from the screen state in small, nearly opaque
 * white type, padded 8dp horizontally and 2dp vertically.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class MineRegionLabel(private val state: State<MineState>) : @Composable () -> Unit {
    /**
     * Reading state.value during composition means the label recomposes when a new MineState is
     * published.
     */
    @Composable override fun invoke() {
        Text(state.value.regionText, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp), color = Color.White.copy(alpha = 0.95f), fontSize = 11.sp)
    }
}
