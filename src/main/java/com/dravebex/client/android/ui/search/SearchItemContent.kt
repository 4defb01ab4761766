/*
 * Renders one search result, chosen by its index, inside a lazy list. Items that carry a station
 * get a rounded white card that opens the detail screen when clicked, plus the station info with a
 * favorite toggle. All other items fall back to a plain result row. Both click paths read the tab
 * from the shared UI state only when clicked, so the route follows the tab selected at that
 * moment.
 */
package com.dravebex.client.android.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.hydrology.HydrologyStationInfo

internal class SearchItemContent(private val items: List<SearchResultItem>, private val navController: NavHostController, private val uiDelegate: State<SearchUiState>, private val viewModel: SearchViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size; SearchResultsContent uses the size of this same list
        // as the item count.
        val item = items[index]
        // The context is read here in composition because the toast shown by the favorite toggle
        // runs later, inside a plain click callback.
        val context = LocalContext.current
        if (item.station != null) {
            // Hydrology stations get the station card with a favorite toggle
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .clickable(onClick = OpenDetailAction(navController, item, uiDelegate))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            ) {
                HydrologyStationInfo(
                    item.station,
                    ToggleFavoriteAction(navController, viewModel, item, context),
                )
            }
        } else {
            // Rows without a station get only the detail navigation and no favorite toggle.
            SearchResultRow(item, OpenRowDetailAction(navController, item, uiDelegate))
        }
    }
}
