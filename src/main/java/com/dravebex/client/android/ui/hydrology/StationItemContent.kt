package com.dravebex.client.android.ui.hydrology

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation

/** 列表项内容渲染:按下标取站点并绘制卡片 */
class StationItemContent(
    private val items: List<Any?>,
    private val navController: NavHostController,
    private val vm: HydrologyStationListViewModel,
    private val context: Context,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Unchecked cast: every element must be a HydrologyStation, or a ClassCastException is
        // thrown.
        val station = items[index] as HydrologyStation
        // Both click handlers are rebuilt on each recomposition and capture this station.
        HydrologyStationCard(
            station,
            ToggleFavoriteAction(navController, vm, station, context),
            NavigateToStationDetail(navController, station),
        )
    }
}
