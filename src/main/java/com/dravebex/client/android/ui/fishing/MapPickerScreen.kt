/*
 * Lets the user pick a point on a Tencent map and returns it to the previous screen. The
 * composable first works out a starting centre and auto-selects it through onPick. Every map click
 * also goes through onPick, which stores the point in selected and fills address with either a
 * coordinate string or, via reverse, a geocoded address. The confirm button reads selected and
 * address and writes a MapPickerResult into the previous back-stack entry before popping.
 * reverseJob is file-level state shared by every reverse call, so only the latest lookup stays
 * running.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import android.location.Geocoder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dravebex.client.android.ui.common.MapMarker
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.common.TencentMapView
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.utils.LocationUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** 经纬度拼成「纬度,经度」字符串（保留 6 位小数）。 */
private fun coordText(lat: Double, lng: Double): String =
    String.format(Locale.US, "%.6f,%.6f", lat, lng)

/**
 * 地图选点页：点选地图位置，选地点走反向地理编码，选钓点（coordOnly）直接拼坐标。
 * 「确定」把结果写回上一页 SavedStateHandle("picker_result")。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapPickerScreen(
    navController: NavController,
    mode: PickerMode,
    coordOnly: Boolean = false,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val title = if (mode == PickerMode.SPOT) "选择钓点位置" else "选择定位名称"

    // 地图初始中心：① 手机 GPS 位置；② 无定位 → 3 秒内取地图中心；③ 仍无 → 武汉兜底坐标。
    val initLatLng = remember { mutableStateOf<LatLng?>(null) }
    // Keyed on Unit, so this runs once when the screen enters composition. A GPS fix counts as
    // missing when either coordinate is exactly 0.0, so lat 30.5 with lng 0.0 also takes the
    // fallback path.
    LaunchedEffect(Unit) {
        val gps = LocationUtils.getLocation(context)
        initLatLng.value = if (gps.lat != 0.0 && gps.lng != 0.0) {
            LatLng(gps.lat, gps.lng)
        } else {
            // withTimeoutOrNull cancels the map-centre lookup after 3000 ms and yields null, which
            // falls through to the default pair.
            withTimeoutOrNull(3000) { LocationUtils.getMapCenter() } ?: LatLng(LocationUtils.DEFAULT_LAT, LocationUtils.DEFAULT_LNG)
        }
    }

    // While selected is null, no marker is drawn and the confirm button stays disabled. address is
    // only displayed when coordOnly is false.
    val selected = remember { mutableStateOf<LatLng?>(null) }
    val address = remember { mutableStateOf("") }

    // 初始中心就绪后自动选中
    LaunchedEffect(initLatLng.value) {
        // Keyed on initLatLng, this effect reruns when the centre changes from null to a point.
        // The null run is skipped, so the start point becomes selected without a click and confirm
        // is enabled at once.
        initLatLng.value?.let { onPick(coordOnly, selected, address, scope, context, it) }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { NavBackCircleButton(onClick = { navController.popBackStack() }) },
                title = { Text(title, color = Color.White) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = LureColors.green),
            )
        },
    ) { inner ->
        Box(Modifier.fillMaxSize().padding(inner)) {
            // 初始中心未就绪前用武汉兜底坐标
            TencentMapView(
                markers = selected.value?.let { listOf(MapMarker("pick", it.latitude, it.longitude, "选中位置")) }
                    ?: emptyList(),
                initialCenter = initLatLng.value ?: LatLng(LocationUtils.DEFAULT_LAT, LocationUtils.DEFAULT_LNG),
                initialZoom = 15f,
                onMapClick = { onPick(coordOnly, selected, address, scope, context, it) },
                modifier = Modifier.fillMaxSize(),
            )

            // 地图中心图钉指示
            Box(Modifier.align(Alignment.Center)) {
                // The pin is always drawn at the box centre, whatever is selected. The actual pick
                // is shown by the marker list.
                Text("📍", fontSize = 36.sp)
            }

            // 底部浮层：地址/坐标 + 确定
            Column(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(16.dp),
            ) {
                Text(
                    text = if (coordOnly) {
                        // In coordOnly mode the text comes from selected, not from address.
                        selected.value?.let { "已选坐标：${coordText(it.latitude, it.longitude)}" }
                            ?: "点击地图选择钓点位置"
                    } else address.value.ifBlank { "点击地图选择位置" },
                    color = LureColors.textPrimary,
                    fontSize = 14.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Button(
                    onClick = {
                        val sel = selected.value
                        if (sel != null) {
                            // If there is no previous back-stack entry, the result is dropped but
                            // the screen still pops.
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                "picker_result",
                                MapPickerResult(
                                    lat = sel.latitude, lng = sel.longitude,
                                    address = if (coordOnly) coordText(sel.latitude, sel.longitude)
                                    else address.value,
                                    mode = mode,
                                ),
                            )
                        }
                        navController.popBackStack()
                    },
                    enabled = selected.value != null,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    shape = RoundedCornerShape(10.dp),
                ) { Text("确定") }
            }
        }
    }
}

/**
 * selected is set synchronously, so the marker and button update at once. In geocoding mode
 * address changes later, and until then the previous address text stays on screen.
 */
private fun onPick(
    coordOnly: Boolean,
    selected: MutableState<LatLng?>,
    address: MutableState<String>,
    scope: CoroutineScope,
    context: Context,
    ll: LatLng,
) {
    selected.value = ll
    // coordText uses Locale.US so the decimal separator is a dot. For example, 30.5, 114.3 becomes
    // "30.500000,114.300000".
    if (coordOnly) address.value = coordText(ll.latitude, ll.longitude)
    else reverse(scope, context, address, ll.latitude, ll.longitude)
}

/** 最近一次反向地理编码任务；新的查询开始时取消旧的，避免旧结果覆盖新地址。 */
private var reverseJob: Job? = null

/** 在 IO 线程反向地理编码（Geocoder 为同步阻塞调用），失败或为空时退回坐标文本。 */
private fun reverse(
    scope: CoroutineScope,
    context: Context,
    address: MutableState<String>,
    lat: Double,
    lng: Double,
) {
    // Cancelling before relaunching keeps a slower, older lookup from overwriting the address of a
    // newer pick.
    reverseJob?.cancel()
    reverseJob = scope.launch {
        address.value = withContext(Dispatchers.IO) {
            val result = try {
                // Asks for one result with Chinese-locale address text.
                val list = Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1)
                list?.firstOrNull()?.let { addr ->
                    (0..addr.maxAddressLineIndex).map { addr.getAddressLine(it) }.joinToString(" ")
                }?.ifBlank { null }
            } catch (e: Exception) {
                // Any exception from the geocoder yields null, so the coordinate fallback below is
                // used.
                null
            }
            // The fallback uses five decimals, a comma plus a space, and the default locale,
            // unlike coordText. For example, 30.5, 114.3 becomes "30.50000, 114.30000" in a locale
            // with a dot separator.
            result ?: String.format("%.5f, %.5f", lat, lng)
        }
    }
}
