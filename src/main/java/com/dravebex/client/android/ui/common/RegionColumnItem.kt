/*
 * Draws one centred, full-width text row of a lazy region list and reports taps through onSel with
 * the row's index; the row whose index equals sel gets the primary colour and medium weight, and
 * all others use the secondary text colour.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.theme.LureColors

// 地区列表中的单项，选中项以主色和加粗显示
@Composable
fun LazyItemScope.RegionColumnItem(
    items: List<String>,
    sel: Int,
    onSel: (Int) -> Unit,
    index: Int,
) {
    // This throws if index lies outside items, so callers must only pass indices within the list's
    // bounds.
    val r = items[index]
    // If sel matches no row, for example -1, no row is highlighted.
    val isSelected = index == sel
    // The whole padded row is the click target.
    Text(r, modifier = Modifier.fillMaxWidth().clickable { onSel(index) }.padding(vertical = 10.dp), color = if (isSelected) LureColors.primary else UiTheme.TEXT_SECONDARY, fontSize = 14.sp, fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal, textAlign = TextAlign.Center)
}
