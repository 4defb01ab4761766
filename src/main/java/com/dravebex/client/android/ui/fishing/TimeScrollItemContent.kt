/*
 * Draws one row of a scrolling number list, showing each Int as two digits, e.g. 7 as "07". The
 * row equal to the selected value gets green text and a faint green background. Tapping a row
 * passes its value to onSelect. Content is an extension on LazyItemScope, so it is called inside a
 * lazy list item with that item's index.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravebex.client.android.ui.common.UiTheme

private class TimeScrollItemContent(
    private val items: List<Int>,
    private val selected: Int,
    private val onSelect: (Int) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items, or this throws.
        val value = items[index]
        val isSelected = value == selected
        Text(
            text = "%02d".format(value),
            fontSize = 16.sp,
            color = if (isSelected) UiTheme.GREEN else UiTheme.TEXT_PRIMARY,
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected) UiTheme.GREEN.copy(alpha = 0.12f) else Color.Transparent)
                .clickable { onSelect(value) }
                .padding(horizontal = 0.dp, vertical = 8.dp)
        )
    }
}
