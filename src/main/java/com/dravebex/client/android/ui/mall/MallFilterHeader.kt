/*
 * Draws a white filter bar with two tabs inside a lazy list item: one for category and one for
 * brand. Each tab's label comes from looking up the active id in the state's list. A tab shows as
 * selected whenever that id is non-blank. Tapping a tab only sets the matching sheet flag to true;
 * the caller owns those flags and decides when to show and reset the sheets.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.common.ShTab

@Composable
internal fun LazyItemScope.MallFilterHeader(
    state: State<MallState>,
    showCategorySheet: MutableState<Boolean>,
    showBrandSheet: MutableState<Boolean>,
) {
    // Padding comes before background, so the 6dp bottom gap stays outside the white area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp)
            .background(Color.White)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(30.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tab labels fall back to generic titles while nothing is selected
            val categoryName = state.value.categories
                .firstOrNull { it.id == state.value.activeCategoryId }
                ?.category_name ?: "\u5206\u7c7b"
            val brandName = state.value.brands
                .firstOrNull { it.id == state.value.activeBrandId }
                ?.brand_name ?: "\u54c1\u724c"

            // An active id that is missing from the list still marks the tab selected while its
            // label falls back; each click lambda is created once and remembered.
            ShTab(
                categoryName,
                state.value.activeCategoryId.isNotBlank(),
                remember { { showCategorySheet.value = true } }
            )
            ShTab(
                brandName,
                state.value.activeBrandId.isNotBlank(),
                remember { { showBrandSheet.value = true } }
            )
        }
    }
}
