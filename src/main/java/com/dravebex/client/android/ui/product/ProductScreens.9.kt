package com.dravebex.client.android.ui.product

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.common.UiTheme

private fun manufacturerAssetDetailLambda115(state: MutableState<Boolean>): Boolean = state.value
private fun manufacturerAssetDetailLambda116(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun manufacturerAssetDetailLambda124(state: MutableState<List<String>>): List<String> = state.value
private fun manufacturerAssetDetailLambda127(state: MutableIntState): Int = state.intValue
private fun manufacturerAssetDetailLambda130(state: MutableState<CommentResponse?>): CommentResponse? = state.value

@Composable
private fun StatActionChip(
    active: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // The clip comes before the background and click handler so both follow the rounded corners,
    // and the padding comes after the click handler so the whole chip responds to taps.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (active) androidx.compose.ui.graphics.Color(0xFFFF9800).copy(alpha = 0.12f)
                else androidx.compose.ui.graphics.Color(0xFFF5F5F5),
            )
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = if (active) androidx.compose.ui.graphics.Color(0xFFFF9800) else androidx.compose.ui.graphics.Color(0xFF666666),
        fontSize = 12.sp,
    )
}

// Counts of ten thousand and more are shown in units of 万 with one decimal.
private fun formatCount(n: Int): String =
    if (n >= 10000) String.format("%.1f万", n / 10000f) else "$n"

@Composable
private fun InfoRow(label: String, value: String?) {
    // A null or empty value hides the whole row, label included.
    if (value.isNullOrEmpty()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The fixed label width lines up the values of consecutive rows.
        Text(label, modifier = Modifier.width(80.dp), color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
        Text(value, color = UiTheme.TEXT_PRIMARY, fontSize = 13.sp)
    }
}

@Composable
fun GreenButton(
    text: String,
    modifier: Modifier = Modifier,
    filled: Boolean = false,
    enabled: Boolean = true,
    verticalPadding: Dp = 8.dp,
    fontSize: TextUnit = 12.sp,
    onClick: () -> Unit,
) {
    // This colour is only used when filled; outlined buttons take their grey from the border
    // instead.
    val bg = if (enabled) UiTheme.GREEN else androidx.compose.ui.graphics.Color(0xFFADADAD)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (filled) {
                    bg
                } else {
                    androidx.compose.ui.graphics.Color.Transparent
                },
            )
            .then(
                if (!filled) {
                    Modifier
                        .border(1.dp, if (enabled) UiTheme.GREEN else androidx.compose.ui.graphics.Color(0xFFADADAD), RoundedCornerShape(20.dp))
                } else {
                    Modifier
                },
            )
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = verticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = when {
                // The disabled-and-filled case must come before the plain disabled case; otherwise
                // a filled disabled button would get grey text on its grey background.
                !enabled && filled -> androidx.compose.ui.graphics.Color.White
                !enabled -> androidx.compose.ui.graphics.Color(0xFF9E9E9E)
                filled -> androidx.compose.ui.graphics.Color.White
                else -> UiTheme.GREEN
            },
            fontSize = fontSize,
            fontWeight = if (enabled) FontWeight.Normal else FontWeight.Bold,
        )
    }
}
