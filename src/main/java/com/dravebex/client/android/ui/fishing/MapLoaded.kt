/*
 * Map-load callback that publishes the loaded map into shared state, flags it ready, and centers
 * the camera on the current user center at zoom 12.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.MutableState

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class MapLoaded(
    private val tencentMap: MutableState<TencentMap?>,
    private val mapReady: MutableState<Boolean>,
    private val userCenter: MutableState<LatLng>,
) : (TencentMap, MapView) -> Unit {
    override fun invoke(map: TencentMap, view: MapView) {
        tencentMap.value = map
        mapReady.value = true
        // Uses userCenter as it stands at load time; locateUser later moves to it at zoom 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(userCenter.value, 12f))
    }
}
