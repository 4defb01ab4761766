/*
 * Click action for the favorite button on the detail screen, which only acts when the login check
 * passes.
 */
package com.dravebex.client.android.ui.hydrology

import android.content.Context
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.ui.common.requireLogin

/** 收藏按钮点击:需登录校验,通过后调用 ViewModel.toggleFavorite */
class DetailToggleFavoriteAction(
    private val navController: NavHostController,
    private val vm: HydrologyStationDetailViewModel,
    private val station: HydrologyStation,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Once logged in, the detail view model toggles this station's favorite by id, and its
        // result message goes to a Toast callback.
        if (navController.requireLogin()) {
            vm.toggleFavorite(station.id, DetailFavoriteResultToast(context))
        }
    }
}
