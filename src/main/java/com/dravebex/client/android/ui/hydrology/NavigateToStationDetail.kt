/*
 * Click action for a station card that opens the station detail screen.
 */
package com.dravebex.client.android.ui.hydrology

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.navigation.Routes

/** 水文站点卡片点击:跳转站点详情 */
internal class NavigateToStationDetail(
    private val navController: NavHostController,
    private val station: HydrologyStation,
) : () -> Unit {
    override fun invoke() {
        // Builds the route from the detail route name with the station's id as its id argument,
        // using the id captured when the action was made.
        navController.navigate(Routes.build("hydrology_station_detail", mapOf("id" to station.id)))
    }
}
