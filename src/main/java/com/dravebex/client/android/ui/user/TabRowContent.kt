/*
 * Draws one clickable, centered label per ProfileTab entry in declaration order, tinting it Green
 * when its position equals tabIndex.value and grey otherwise.
 */
package com.dravebex.client.android.ui.user

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One clickable label per profile tab; the selected one is highlighted.
internal class TabRowContent(
	private val tabIndex: MutableState<Int>,
) {
	@Composable operator fun invoke() {
        // The entry's position is what gets stored, so tabIndex values follow ProfileTab.entries
        // order.
        ProfileTab.entries.forEachIndexed { i, tab ->
        	val onClick = remember(i) { SelectTabAction(i, tabIndex) }
            // The whole box is the click target, filling the available width and height with 4dp
            // horizontal padding.
            Box(
                Modifier.fillMaxWidth().fillMaxHeight().clickable(onClick = onClick).padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Reading tabIndex.value here ties the color to that state, so a click that stores
                // a new index moves the highlight.
                Text(
                	text = tab.label,
                	color = if (tabIndex.value == i) Green else Color(0xFF666666),
                    fontSize = 14.sp,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
