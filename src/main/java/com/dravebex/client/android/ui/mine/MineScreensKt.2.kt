package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun DetailCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The vertical padding sits before background so it stays outside the white card. The 12dp
    // padding after it insets the content inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(title, color = Color(0xFF333333), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(10.dp))
        content()
    }
}

@Composable
private fun DetailRow(label: String, value: String, wrap: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, color = Color(0xFF999999), fontSize = 13.sp)
        Spacer(Modifier.width(10.dp))
        // The weight makes the value fill the width left after the label. Start alignment suits
        // wrapped multi-line text; otherwise it is right-aligned.
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = Color(0xFF333333),
            fontSize = 13.sp,
            textAlign = if (wrap) TextAlign.Start else TextAlign.End
        )
    }
}

@Composable
private fun DetailRowValue(label: String, value: String, color: Color) {
    // Centred vertically, unlike DetailRow, which aligns to the top.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color(0xFF999999), fontSize = 13.sp)
        Spacer(Modifier.width(10.dp))
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Only 1 and 2 have their own labels; every other status, including 0 or negative, falls back to
 * the pending label.
 */
private fun reportResultText(s: Int) = when (s) { 1 -> "通过"; 2 -> "驳回"; else -> "待处理" }

/**
 * Only the first 16 characters are kept, so a 19-character timestamp loses its last 3 characters.
 * Strings of 16 characters or fewer, including empty, are returned unchanged.
 */
private fun shortDateTime(t: String) = if (t.length >= 16) t.substring(0, 16) else t
