/*
 * Runs a fire-and-forget consistency check: preload returns at once while an IO coroutine fetches
 * the backend key and compares it with the manifest's meta-data value. The outcome is only a log
 * line, and every error is caught, so callers never see a failure.
 */
package com.dravebex.client.android.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.dataOrNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 腾讯地图 Key 校验/预加载器。
 *
 * - Key 的实际注入在构建期完成：
 *   local.properties 的 TENCENT_MAP_KEY → AndroidManifest.xml 的 TencentMapSDK → 腾讯地图 SDK
 * - 本类仅作为健康检查：对比后端 tencent-map.key 与当前 Manifest 中的 Key，
 *   若不一致则打印警告。
 */
object MapKeyProvider {

    private const val TAG = "MapKeyProvider"
    private const val META_KEY = "TencentMapSDK"

    /**
     * 预拉取并校验后端 Key（后台协程静默执行）。
     * 仅做校验，不修改实际使用的 Key。
     */
    fun preload(context: Context) {
        // A new scope is created on each call and is not tied to any lifecycle; calling preload
        // repeatedly starts independent checks.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val commonApi = ApiClient.retrofit
                    .create(CommonApi::class.java)
                val backendKey = dataOrNull(commonApi.getTencentMapKey())
                // A missing or blank backend value ends the check silently.
                if (backendKey.isNullOrBlank()) return@launch
                val localKey = readManifestKey(context)
                // A missing manifest entry (null) also produces no warning, so only two present
                // keys that differ are logged.
                if (localKey != null && localKey != backendKey) {
                    Log.w(TAG, "地图 Key 与后端不一致！本地(Manifest)=$localKey，后端(tencent-map.key)=$backendKey。"
                        + "请确认构建时已将后端 tencent-map.key 注入 local.properties 的 TENCENT_MAP_KEY。")
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps any failure, including errors, inside the coroutine so
                // it is only logged.
                Log.w(TAG, "拉取后端地图 Key 校验失败（不影响使用，已使用本地 Manifest Key）: ${e.message}")
            }
        }
    }

    private fun readManifestKey(context: Context): String? {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA)
            // Returns null when the app has no meta-data bundle or the entry is absent; a lookup
            // exception also maps to null.
            appInfo.metaData?.getString(META_KEY)
        } catch (_: Exception) { null }
    }
}
