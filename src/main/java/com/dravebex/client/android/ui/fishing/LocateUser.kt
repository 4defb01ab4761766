/*
 * Resolves a center point for the user, stores it in shared state, and moves the map camera there
 * at zoom 14. It shows a toast if location permission is missing.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.utils.LocationUtils
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun locateUser(
    context: Context,
    userCenter: MutableState<LatLng>,
    tencentMap: MutableState<TencentMap?>,
) {
    val location = LocationUtils.getLocation(context)
    // A device fix counts only when both coordinates are nonzero; for example, lat 0.0 with lng
    // 116.4 goes to the fallback.
    val newCenter = if (location.lat != 0.0 && location.lng != 0.0) {
        LatLng(location.lat, location.lng)
    } else {
        // No fix: try the map's center for up to 3 s, then use a fixed default
        withTimeoutOrNull(3000) { lookupMapCenter() } ?: LatLng(LocationUtils.DEFAULT_LAT, LocationUtils.DEFAULT_LNG)
    }
    userCenter.value = newCenter
    // If the map has not loaded yet, the camera move is skipped, but userCenter is still updated.
    tencentMap.value?.moveCamera(
        CameraUpdateFactory.newLatLngZoom(userCenter.value, 14f),
    )
    if (!LocationUtils.hasLocationPermission(context)) {
        Toast.makeText(context, "未开启定位权限，已使用默认中心点", Toast.LENGTH_SHORT).show()
    }
}
