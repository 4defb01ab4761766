/*
 * Suspends until LocationUtils yields the map center used for the shop list.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.utils.LocationUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

suspend fun fetchShopListCenter(): LatLng = LocationUtils.getMapCenter()
