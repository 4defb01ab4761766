/*
 * Click action for the favorite button in the station list, which acts only when the login check
 * passes.
 */
package com.dravebex.client.android.ui.hydrology

import android.content.Context
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.ui.common.requireLogin

/** 水文站点收藏点击:需登录校验 + 切换收藏 */
internal class ToggleFavoriteAction(
    private val navController: NavHostController,
    private val vm: HydrologyStationListViewModel,
    private val station: HydrologyStation,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (navController.requireLogin()) {
            // Asks the list view model to toggle this station's favorite by id, and any result
            // message appears as a Toast.
            vm.toggleFavorite(station.id, ToggleFavoriteResultToast(context))
        }
    }
}
