/*
 * Click handler that launches locateUser in the given coroutine scope, so the suspending lookup
 * and camera move run off the click callback.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context

import androidx.compose.runtime.MutableState

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocateUserClick(
    private val scope: CoroutineScope,
    private val context: Context,
    private val userCenter: MutableState<LatLng>,
    private val tencentMap: MutableState<TencentMap?>,
) : () -> Unit {
    override fun invoke() {
        // Each click starts a new coroutine, and earlier ones are neither cancelled nor merged.
        scope.launch { locateUser(context, userCenter, tencentMap) }
    }
}
