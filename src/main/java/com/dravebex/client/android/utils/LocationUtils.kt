/*
 * Supplies coordinates from three sources: the device's last known location from LocationManager,
 * a map center read from the backend's "map.center" parameter, and the DEFAULT_LAT/DEFAULT_LNG
 * constants. The default pair also marks "no real fix": getLocation returns it whenever
 * permission, the service or a location is missing, and isDefaultCenter tests for it.
 * getWeatherCenter combines these sources: it uses the device point only when it is inside the
 * isInChina box and is not the default, and otherwise uses the map center. It also resolves image
 * URLs against the current environment's base URL.
 */
package com.dravebex.client.android.utils

import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.tencent.tencentmap.mapsdk.maps.model.LatLng as TencentLatLng

object LocationUtils {

    const val MAP_CENTER_KEY = "map.center"
    const val DEFAULT_LAT = 30.5446
    const val DEFAULT_LNG = 114.3

    val LOCATION_PERMISSIONS = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** 地图中心点缓存（进程级，只拉取一次） */
    private var cachedMapCenter: TencentLatLng? = null

    /**
     * 获取地图中心点（从后端拉取 map.center 配置）。
     * 请求失败或配置异常时返回默认中心点。
     */
    suspend fun getMapCenter(): TencentLatLng {
        // Only a successfully parsed center is cached, so after a failure or a bad value each call
        // asks the backend again.
        cachedMapCenter?.let { return it }

        return try {
            val commonApi = ApiClient.retrofit
                .create(CommonApi::class.java)
            val response = commonApi.getSysParam(MAP_CENTER_KEY)
            val paramData = dataOrNull(response)
            val parts = paramData?.param_value?.split(",")
            // The value must be exactly "lat,lng", for example "30.5, 114.3" → (30.5, 114.3). A
            // value such as "30.5", "1,2,3" or "a,b" yields null and falls through to the default.
            val center = if (parts?.size == 2) {
                val lat = parts[0].trim().toDoubleOrNull()
                val lng = parts[1].trim().toDoubleOrNull()
                if (lat != null && lng != null) TencentLatLng(lat, lng) else null
            } else null
            if (center != null) {
                cachedMapCenter = center
                return center
            }
            // 配置异常，使用默认中心点
            TencentLatLng(DEFAULT_LAT, DEFAULT_LNG)
        } catch (e: Exception) {
            // 请求失败，使用默认中心点
            TencentLatLng(DEFAULT_LAT, DEFAULT_LNG)
        }
    }

    /**
     * 天气接口专用：获取有效的经纬度坐标。
     * 优先使用设备定位（已在中国地域），不在中国或无定位则用地图中心点。
     * @return (坐标, 是否使用地图中心点)
     */
    suspend fun getWeatherCenter(context: Context): Pair<LatLng, Boolean> {
        val loc = getLocation(context)
        // The isDefaultCenter check stops the fallback point from passing as a real in-range
        // location.
        if (isInChina(loc.lat, loc.lng) && !isDefaultCenter(loc.lat, loc.lng)) {
            return loc to false
        }
        // 不在中国或使用默认中心点，用地图中心点
        val mapCenter = getMapCenter()
        return LatLng(mapCenter.latitude, mapCenter.longitude) to true
    }

    /** 判断坐标是否在中国范围内
     *  包含范围: 纬度 3.0 - 54.0, 经度 73.0 - 135.0 */
    fun isInChina(lat: Double, lng: Double): Boolean {
        // Both ranges are inclusive rectangle bounds; for example (22.3, 114.2) passes and (22.3,
        // 72.9) fails on longitude.
        return lat in 3.0..54.0 && lng in 73.0..135.0
    }

    /** 是否使用的是默认中心点（即设备定位未获取到真实坐标） */
    fun isDefaultCenter(lat: Double, lng: Double): Boolean {
        return lat == DEFAULT_LAT && lng == DEFAULT_LNG
    }

    fun hasLocationPermission(context: Context): Boolean {
        // Either permission is enough; coarse is checked first.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
               ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /** 获取设备定位（原生 LocationManager） */
    fun getLocation(context: Context): LatLng {
        if (!hasLocationPermission(context)) return LatLng(DEFAULT_LAT, DEFAULT_LNG)
        return try {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return LatLng(DEFAULT_LAT, DEFAULT_LNG)
            val criteria = Criteria().apply {
                accuracy = Criteria.ACCURACY_COARSE
                powerRequirement = Criteria.POWER_LOW
                isAltitudeRequired = false
                isSpeedRequired = false
                isCostAllowed = false
            }
            // With enabledOnly = true, this returns null when no provider is enabled, and the
            // network provider is then tried directly.
            val provider = lm.getBestProvider(criteria, true)
            var location = lm.getLastKnownLocation(provider ?: LocationManager.NETWORK_PROVIDER)
            // Only cached last-known fixes are read, in the order best provider, then network,
            // then GPS; no fresh location request is made, so the result may be stale.
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (location == null) {
                    location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                }
            }
            if (location != null) {
                // Only real fixes update these fields; the default fallbacks leave them unchanged.
                lastLatitude = location.latitude
                lastLongitude = location.longitude
                LatLng(location.latitude, location.longitude)
            } else {
                LatLng(DEFAULT_LAT, DEFAULT_LNG)
            }
        } catch (e: Exception) {
            LatLng(DEFAULT_LAT, DEFAULT_LNG)
        }
    }

    /**
     * 最近一次获取到的定位（进程级缓存）
     */
    @Volatile
    var lastLatitude: Double? = null
        private set
    @Volatile
    var lastLongitude: Double? = null
        private set

    /** 按当前环境解析图片 URL */
    fun img(url: String?): String = resolveImageUrl(
        EnvManager.currentBaseUrl, url)

    /**
     * App-level coordinate pair, separate from the map SDK's LatLng; getWeatherCenter converts the
     * SDK type into it.
     */
    data class LatLng(val lat: Double, val lng: Double)
}
