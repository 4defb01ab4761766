/*
 * Private suspend helper that returns the map center reported by LocationUtils.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.utils.LocationUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

private suspend fun fishingMapCenter(): LatLng = LocationUtils.getMapCenter()
