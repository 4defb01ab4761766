/*
 * Fills a lazy list with one centered row per year. Tapping a row writes its year into the shared
 * int state. The row equal to that state is drawn green and medium weight, and the others grey and
 * normal. Rows read the state while composing, so a tap recomposes them and moves the highlight.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.common.UiTheme

private class YearsListContent(
    private val selYearsDelegate: MutableIntState
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The range is inclusive, giving 80 rows.
        val listItems = (1..80).toList()
        // Clickable comes before padding, so the 10 dp vertical padding is inside the tap area.
        scope.items(listItems) { year ->
            Text(
                "$year 年",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selYearsDelegate.intValue = year }
                    .padding(vertical = 10.dp),
                color = if (year == selYearsDelegate.intValue) UiTheme.GREEN else Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = if (year == selYearsDelegate.intValue) FontWeight.Medium else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}
