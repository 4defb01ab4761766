/*
 * Renders one lazy list row by taking the station at the given index and drawing its card with
 * favorite and navigation actions bound to that station.
 */
package com.dravebex.client.android.ui.hydrology

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation

/** 列表项内容渲染:按下标取站点并绘制卡片 */
class StationItemContent(
    private val items: List<HydrologyStation>,
    private val navController: NavHostController,
    private val vm: HydrologyStationListViewModel,
    private val context: Context,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, which is the list captured when this object was made.
        val station = items[index]
        // Fresh action objects are created each time this row recomposes.
        HydrologyStationCard(
            station,
            ToggleFavoriteAction(navController, vm, station, context),
            NavigateToStationDetail(navController, station),
        )
    }
}
