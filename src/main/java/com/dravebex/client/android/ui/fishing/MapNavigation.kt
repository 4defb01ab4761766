/*
 * Opens driving directions to a coordinate in one of three map apps. openRouteWithMapApp builds
 * the candidates with routeApps and keeps those whose package is installed. It opens the only
 * match directly, or shows a chooser when there are several. Each MapApp first tries its app link,
 * restricted to its package, and falls back to a web route page when no activity handles that
 * link.
 */
package com.dravebex.client.android.ui.fishing

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import java.net.URLEncoder

/**
 * The name is URL-encoded once and placed in all six links, with lat and lng in Double's default
 * text form. One web link takes lng before lat.
 */
private fun routeApps(lat: Double, lng: Double, name: String): List<MapApp> {
    val n = URLEncoder.encode(name, "UTF-8")
    return listOf(
        MapApp(
            "腾讯地图",
            "com.tencent.map",
            "qqmap://map/routeplan?type=drive&to=$n&tocoord=$lat,$lng&referer=lure",
            "https://apis.map.qq.com/uri/v1/routeplan?type=drive&to=$n&tocoord=$lat,$lng&referer=lure",
        ),
        MapApp(
            "高德地图",
            "com.autonavi.minimap",
            "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$n&dev=0&t=0",
            "https://uri.amap.com/navigation?to=$lng,$lat,$n&mode=car&policy=1&src=lure&coordinate=gaode",
        ),
        MapApp(
            "百度地图",
            "com.baidu.BaiduMap",
            "baidumap://map/direction?destination=latlng:$lat,$lng|name:$n&mode=driving&src=lure",
            "https://api.map.baidu.com/direction?destination=latlng:$lat,$lng|name:$n&mode=driving&output=html&src=lure",
        ),
    )
}

/**
 * 调用腾讯/高德/百度地图的「路线规划」指定目的地，仅显示已安装的地图应用。
 * 导航是驾车到达路线，不是圈点标位。
 * 无已安装的地图应用时 Toast 提示；坐标缺失时直接返回。
 */
fun openRouteWithMapApp(context: Context, lat: Double?, lng: Double?, name: String) {
    // Missing coordinates return silently, with no toast.
    if (lat == null || lng == null) return
    val installed = routeApps(lat, lng, name).filter { it.installed(context) }
    if (installed.isEmpty()) {
        Toast.makeText(context, "未安装地图应用，不可开启导航", Toast.LENGTH_SHORT).show()
        return
    }
    // A single installed app opens without a dialog.
    if (installed.size == 1) {
        installed.first().open(context)
    } else {
        // which is an index into the label array, which keeps the same order as installed.
        AlertDialog.Builder(context)
            .setTitle("选择地图应用")
            .setItems(installed.map { it.label }.toTypedArray()) { _, which -> installed[which].open(context) }
            .show()
    }
}

/** A map app that can plan a route: its name, package, app link and web link. */
private class MapApp(val label: String, val pkg: String, val appUri: String, val webUrl: String) {
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent or not visible to
     * this app, and that maps to false.
     */
    fun installed(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens the route in the app; the web link if the app takes no such link. */
    fun open(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUri)).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The web fallback sets no package, so any app that views https links may handle it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
