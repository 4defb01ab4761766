/*
 * Bound to one marker, it clears the shared selection and then navigates to that marker's
 * fishing_detail screen using its id.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.dravebex.client.android.navigation.Routes
import com.dravebex.client.android.ui.common.MapMarker

class OpenMarkerDetail(
    private val navController: NavHostController,
    private val m: MapMarker,
    private val selectedMarker: MutableState<MapMarker?>,
) : () -> Unit {
    override fun invoke() {
        // Clearing first means no marker is still selected after returning from detail.
        selectedMarker.value = null
        navController.navigate(Routes.build("fishing_detail", mapOf("id" to m.id)))
    }
}
