/*
 * Renders one clickable tab per value/label pair in a lazy list. Tapping a tab passes its value to
 * the view model, and the tab whose value matches the state's active angler type is drawn bold in
 * the primary color.
 */
package com.dravebex.client.android.ui.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dravebex.client.android.ui.theme.LureColors

class AnglerTabsContent(
    private val anglerTabs: List<Pair<String, String>>,
    private val stateDelegate: State<CommunityState>,
    private val viewModel: CommunityViewModel
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.items(anglerTabs.size) { index ->
            val (value, label) = anglerTabs[index]
            // State is read inside each item, so the tabs recompose when the active type changes;
            // a value that matches no tab leaves every tab unselected.
            val isSelected = stateDelegate.value.activeAnglerType == value
            Box(
                modifier = Modifier
                    .clickable { viewModel.selectAnglerType(value) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (isSelected) LureColors.primary else LureColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}
