package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Quantity stepper; decrementing never goes below 1.
@Composable fun Stepper(value: Int, onValue: (Int) -> Unit) {
    // Stateless: the shown count changes only when the caller passes the value from onValue back
    // in.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // At 1 the button stays clickable but the tap is dropped, so onValue is never called with
        // 0.
        Box(Modifier.size(28.dp).background(Color(0xFFF0F0F0)).clickable { if (value > 1) onValue(value - 1) }, contentAlignment = Alignment.Center) { Text("-", fontSize = 16.sp) }
        Text(value.toString(), Modifier.padding(horizontal = 8.dp), fontSize = 12.sp)
        // No upper limit is applied here.
        Box(Modifier.size(28.dp).background(Color(0xFFF0F0F0)).clickable { onValue(value + 1) }, contentAlignment = Alignment.Center) { Text("+", fontSize = 16.sp) }
    }
}
