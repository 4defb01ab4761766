/*
 * Internal suspend wrapper over LocationUtils.getMapCenter, used by locateUser as its fallback.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.utils.LocationUtils

internal suspend fun lookupMapCenter() = LocationUtils.getMapCenter()
