/*
 * Draws a centred row of small rounded dots, one per page, with the dot at the current index in
 * the active colour and, when wideActive is set, stretched into a wider capsule.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/**
 * 轮播页码点：当前页为 active 色，其余 inactive 色；wideActive 时当前点拉长成胶囊。
 * 页数 count / pageCount、当前页 current / currentPage 同义。
 */
@Composable
fun PageIndicator(
    count: Int = 0,
    current: Int = 0,
    modifier: Modifier = Modifier,
    wideActive: Boolean = false,
    active: Color = LureColors.primary,
    inactive: Color = LureColors.border,
    pageCount: Int? = null,
    currentPage: Int? = null,
) {
    // The nullable pageCount and currentPage win over count and current whenever they are given,
    // so callers may use either pair; e.g. count = 5 with pageCount = 3 draws three dots.
    val n = pageCount ?: count
    val cur = currentPage ?: current
    // Zero or one page draws nothing, not even an empty row; a current index outside 0 until n
    // leaves every dot in the inactive colour.
    if (n <= 1) return
    Row(modifier, horizontalArrangement = Arrangement.Center) {
        repeat(n) { i ->
            val on = i == cur
            Box(
                Modifier.padding(horizontal = 3.dp)
                    .size(width = if (on && wideActive) 14.dp else 6.dp, height = 6.dp)
                    .background(if (on) active else inactive, RoundedCornerShape(LureDimens.RadiusRound)),
            )
        }
    }
}
