/*
 * Shows one hydrology station: its details, a water-level trend chart, an optional flow chart, and
 * a full-screen map overlay. The screen composable gets its view model through Hilt, starts a load
 * for the given id, and reads station, trend, trendLoaded and loadFailed from one collected state.
 * Favouriting and locating are passed down as callbacks into the info block; locating only flips a
 * local flag that brings up the map overlay. Both charts go through one shared Canvas routine,
 * which takes a value selector and a minimum vertical span. That routine parses each point's time
 * text, drops unusable points, then lays out axes, grid, line, dots and end labels.
 */
package com.dravebex.client.android.ui.hydrology

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.data.remote.api.HydrologyTrendPoint
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.MapMarker
import com.dravebex.client.android.ui.common.TencentMapView
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.fishing.openRouteWithMapApp
import com.dravebex.client.android.ui.theme.LureColors
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@Composable
fun HydrologyStationDetailScreen(navController: NavHostController, id: String?) {
    val vm: HydrologyStationDetailViewModel = hiltViewModel()
    val ui by vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on id, so the load runs again whenever the route id changes; a null id is passed on as
    // an empty string.
    LaunchedEffect(id) { vm.load(id ?: "") }
    // Local to this composable; only the locate action sets it and only the overlay's close button
    // clears it.
    var showMap by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopBar(
                ui.station?.stationName?.takeIf { it.isNotBlank() } ?: "水文站详情",
                navController::popBackStack,
            )
        },
        containerColor = Color(0xFFF7F8FA),
    ) { padding ->
        val station = ui.station
        // Branch order matters: once a station is present it is shown even if loadFailed is also
        // set. The failure text appears only while no station exists, and anything else shows the
        // full-screen spinner.
        when {
            station != null -> Column(
                Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            ) {
                Column(
                    Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
                ) {
                    // The favourite action object is handed over as the star's click callback, and
                    // the locate callback opens the map overlay.
                    HydrologyDetailInfo(station, DetailToggleFavoriteAction(navController, vm, station, context)) { showMap = true }
                }
                HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
                Column(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp)) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("最近7天水位", color = LureColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.weight(1f))
                        Text("单位：m", color = LureColors.textSecondary, fontSize = 11.sp)
                    }
                    Spacer(Modifier.height(8.dp))
                    // An empty trend shows a placeholder of the same 210dp height. Its text tells
                    // a finished load with no points apart from one still in progress.
                    if (ui.trend.isNotEmpty()) {
                        WaterLevelChart(ui.trend, Modifier.fillMaxWidth().height(210.dp))
                    } else {
                        ChartPlaceholder(if (ui.trendLoaded) "暂无水位数据" else "加载中…")
                    }
                }
                // The flow section appears only if at least one trend point carries a flow value.
                // If none of those points has a parseable time, the chart draws nothing and leaves
                // empty space.
                if (ui.trend.any { it.flow != null }) {
                    HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
                    Column(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp)) {
                        Row(
                            Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("最近7天流量", color = LureColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.weight(1f))
                            Text("单位：m³/s", color = LureColors.textSecondary, fontSize = 11.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                        FlowChart(ui.trend, Modifier.fillMaxWidth().height(210.dp))
                    }
                }
            }
            ui.loadFailed -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("站点信息加载失败", color = LureColors.textSecondary, fontSize = 13.sp)
            }
            else -> Box(Modifier.fillMaxSize().padding(padding)) { LoadingFull() }
        }
    }

    // Emitted after the Scaffold as a full-size opaque white box. It needs both the flag and both
    // coordinates, and the locate row is only offered when coordinates exist.
    ui.station?.let {
        if (showMap && it.lat != null && it.lng != null) {
            // Joins province, city and district with a middle dot and skips blank parts. For
            // example, province A, city B and a blank district give A·B.
            val addr = it.provinceName +
                (it.cityName?.takeIf { c -> c.isNotBlank() }?.let { c -> "·$c" } ?: "") +
                (it.districtName?.takeIf { d -> d.isNotBlank() }?.let { d -> "·$d" } ?: "")
            Box(Modifier.fillMaxSize().background(Color.White)) {
                TencentMapView(
                    markers = listOf(
                        MapMarker(
                            id = it.id,
                            latitude = it.lat,
                            longitude = it.lng,
                            title = it.stationName,
                            snippet = addr.ifBlank { "暂无位置信息" },
                        ),
                    ),
                    initialCenter = LatLng(it.lat, it.lng),
                    initialZoom = 15f,
                    modifier = Modifier.fillMaxSize(),
                )
                // Padding comes before clickable, so the 12dp outer margin is not part of the tap
                // area.
                Box(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(12.dp)
                        .clickable { showMap = false }
                        .background(Color(0xCCFFFFFF), RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) { Text("✕ 关闭", color = Color(0xFF333333), fontSize = 14.sp) }
                Column(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(it.stationName, color = Color(0xFF222222), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(4.dp))
                    Text(addr.ifBlank { "暂无位置信息" }, color = Color(0xFF666666), fontSize = 13.sp)
                    Spacer(Modifier.height(12.dp))
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clickable { openRouteWithMapApp(context, it.lat, it.lng, it.stationName) }
                            .background(LureColors.green, RoundedCornerShape(8.dp))
                            .padding(vertical = 10.dp),
                        contentAlignment = Alignment.Center,
                    ) { Text("去这里", color = Color.White, fontSize = 15.sp) }
                }
            }
        }
    }
}

@Composable
private fun ChartPlaceholder(text: String) {
    Box(Modifier.fillMaxWidth().height(210.dp), contentAlignment = Alignment.Center) {
        Text(text, color = LureColors.textSecondary, fontSize = 12.sp)
    }
}

@Composable
private fun HydrologyDetailInfo(s: HydrologyStation, onToggleFav: () -> Unit, onLocate: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(s.stationName, color = LureColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f))
            // With no latest level, a grey placeholder takes the place of the red reading.
            if (s.latestWaterLevel != null) {
                Text("水位 ${formatLevel(s.latestWaterLevel)}m", color = WATER_RED, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            } else {
                Text("暂无水位", color = LureColors.textSecondary, fontSize = 13.sp)
            }
        }
        Spacer(Modifier.height(8.dp))

        val area = s.provinceName +
            (s.cityName?.takeIf { it.isNotBlank() }?.let { "·$it" } ?: "") +
            (s.districtName?.takeIf { it.isNotBlank() }?.let { "·$it" } ?: "")
        val typeText = stationTypeText(s.stationType)
        // Both helpers return null to mean "omit". That null decides which row carries the
        // favourite star.
        val updateTime = formatWaterTime(s.latestRecordTime)

        if (area.isNotBlank()) DetailInfoRow("省市区", area)
        s.stationCode?.takeIf { it.isNotBlank() }?.let { DetailInfoRow("站号", it) }
        s.riverName?.takeIf { it.isNotBlank() }?.let { DetailInfoRow("河道", it) }
        // The star goes on the type row only when there is no update time; otherwise it sits on
        // the update-time row. If both are null, no star is shown at all.
        if (typeText != null) {
            DetailInfoRow(
                label = "类型",
                value = typeText,
                trailing = if (updateTime == null) {
                    { DetailFavStar(onToggleFav, s.favorited) }
                } else null,
            )
        }
        if (s.lat != null && s.lng != null) {
            DetailInfoRow(
                label = "经纬度",
                value = "${s.lat}, ${s.lng}",
                trailing = {
                    Text(
                        "定位",
                        color = LureColors.green,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .background(LureColors.green.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
                            .clickable(onClick = onLocate)
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                    )
                },
            )
        }
        if (updateTime != null) {
            DetailInfoRow("最新监测时间", updateTime, trailing = { DetailFavStar(onToggleFav, s.favorited) })
        }
        val dl = s.defenceLevel
        val wl = s.warningLevel
        val gl = s.guaranteeLevel
        // The tag row is built only if at least one of the three thresholds exists, and each tag
        // appears only for its own non-null value.
        if (dl != null || wl != null || gl != null) {
            Spacer(Modifier.height(6.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                dl?.let {
                    Text("设防 ${formatLevel(it)}", color = LureColors.textRegular, fontSize = 11.sp,
                        modifier = Modifier.background(LureColors.bgTag, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp))
                }
                wl?.let {
                    Text("警戒 ${formatLevel(it)}", color = LureColors.warning, fontSize = 11.sp,
                        modifier = Modifier.background(Color(0xFFFFF7E6), RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp))
                }
                gl?.let {
                    Text("保证 ${formatLevel(it)}", color = LureColors.danger, fontSize = 11.sp,
                        modifier = Modifier.background(Color(0xFFFFF1F0), RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp))
                }
            }
        }
    }
}

@Composable
private fun DetailInfoRow(
    label: String,
    value: String,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The label gets a fixed 88dp so values line up across rows. The value takes the remaining
    // width, and any trailing content sits at the right end.
    Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = LureColors.textSecondary, fontSize = 12.sp, modifier = Modifier.width(88.dp))
        Text(value, color = LureColors.textRegular, fontSize = 12.sp, modifier = Modifier.weight(1f))
        trailing?.invoke()
    }
}

@Composable
private fun DetailFavStar(onToggleFav: () -> Unit, favorited: Boolean?) {
    Box(
        Modifier.size(40.dp).clickable(onClick = onToggleFav),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            if (favorited == true) "★" else "☆",
            color = if (favorited == true) WATER_RED else Color(0xFFC8C9CC),
            fontSize = 20.sp,
        )
    }
}

/** A water level in metres, to the centimetre: 24.37. */
private fun formatLevel(level: Double): String = String.format(Locale.US, "%.2f", level)

/**
 * Turns a trend timestamp into epoch millis in the device's default time zone, or null if it
 * cannot be read.
 */
private fun parseTrendTime(raw: String?): Long? {
    if (raw.isNullOrBlank()) return null
    // Replaces an ISO-style 'T' separator so both patterns below can match.
    val s = raw.replace('T', ' ').trim()
    // The seconds pattern is tried first. Text without seconds makes it throw, and the exception
    // is swallowed so the minutes pattern gets its turn.
    for (p in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
        try {
            SimpleDateFormat(p, Locale.getDefault()).parse(s)?.let { return it.time }
        } catch (_: Exception) {}
    }
    return null
}

@Composable
private fun TrendLineChart(
    points: List<HydrologyTrendPoint>,
    modifier: Modifier = Modifier,
    lineColor: Color,
    valueSelector: (HydrologyTrendPoint) -> Double?,
    minRange: Float,
) {
    val measurer = rememberTextMeasurer()
    // Keyed only on points, so the selector is assumed fixed per call site. Points lacking a
    // parseable time or a selected value are dropped, and the rest are sorted by time for the
    // path.
    val data = remember(points) {
        points.mapNotNull { p ->
            val t = parseTrendTime(p.recordTime) ?: return@mapNotNull null
            val v = valueSelector(p) ?: return@mapNotNull null
            t to v.toFloat()
        }.sortedBy { it.first }
    }
    // Returns before the Canvas, so nothing is drawn at all, not even axes.
    if (data.isEmpty()) return
    val axisColor = Color(0xFF999999)
    val gridColor = Color(0xFFEEEEEE)
    Canvas(modifier = modifier) {
        val tMin = data.first().first
        // Forces at least one hour of time span so xForT never divides by zero. A single point
        // then sits on the left edge.
        val tMax = data.last().first.let { if (it - tMin < 3600_000L) tMin + 3600_000L else it }
        val rawMin = data.minOf { it.second }
        val rawMax = data.maxOf { it.second }
        val range = rawMax - rawMin
        // Narrow data is centred in a window of minRange. For example, levels 24.30 to 24.35 have
        // range 0.05, below 0.2, so the window becomes 24.225 to 24.425.
        val (lo, hi) = if (range < minRange) {
            val mid = (rawMax + rawMin) / 2f
            mid - minRange / 2f to mid + minRange / 2f
        } else {
            rawMin to rawMax
        }
        // Adds 8% headroom on each side. In the 0.2 window example this is 0.016, giving a y axis
        // from 24.209 to 24.441.
        val pad = (hi - lo) * 0.08f
        val yMin = lo - pad
        val yMax = hi + pad
        // Guards the division in yForV if the span ever comes out as zero.
        val yRange = (yMax - yMin).coerceAtLeast(0.001f)
        val absMax = maxOf(abs(yMax), abs(yMin))
        // Chooses tick precision from magnitude: 1000 or more gets none, 100 or more gets one
        // decimal, and smaller values get two.
        val decimals = when {
            absMax >= 1000 -> 0
            absMax >= 100 -> 1
            else -> 2
        }

        val edgePad = 12.dp.toPx()
        val yLabelGap = 14.dp.toPx()
        val xLabelH = 20.dp.toPx()
        val leftLabelStyle = TextStyle(color = axisColor, fontSize = 9.sp)
        // Only the top and bottom tick labels are measured, to size the left gutter.
        val leftLabelW = maxOf(
            measurer.measure(formatTick(yMax, decimals), leftLabelStyle).size.width,
            measurer.measure(formatTick(yMin, decimals), leftLabelStyle).size.width,
        )
        // The left gutter is at least 44dp and widens for long labels.
        val leftPad = maxOf(44.dp.toPx(), leftLabelW + edgePad)
        val topPad = yLabelGap
        val rightPad = edgePad
        val bottomPad = xLabelH
        // Clamped to one pixel so a tiny canvas cannot invert the mapping.
        val chartW = (size.width - leftPad - rightPad).coerceAtLeast(1f)
        val chartH = (size.height - topPad - bottomPad).coerceAtLeast(1f)

        fun xForT(t: Long): Float = leftPad + ((t - tMin).toFloat() / (tMax - tMin)) * chartW
        // Inverts y because canvas y grows downward, so yMax maps to topPad.
        fun yForV(v: Float): Float = topPad + (1f - (v - yMin) / yRange) * chartH

        // Y 轴网格 + 刻度
        val ySteps = 4
        // Draws five gridlines, including both ends, from yMin to yMax. Each label is
        // right-aligned 6dp left of the plot and vertically centred on its line.
        for (i in 0..ySteps) {
            val v = yMin + yRange * i / ySteps
            val y = yForV(v)
            drawLine(gridColor, Offset(leftPad, y), Offset(size.width - rightPad, y), strokeWidth = 1f)
            val r = measurer.measure(formatTick(v, decimals), leftLabelStyle)
            drawText(r, topLeft = Offset(leftPad - 6.dp.toPx() - r.size.width, y - r.size.height / 2f))
        }

        // X 轴刻度（日期）
        val dateFmt = SimpleDateFormat("MM-dd", Locale.getDefault())
        val xSteps = 4
        // Five date labels are spaced evenly in time rather than placed at data points. Each is
        // centred on its x, then clamped so it stays inside the canvas edges.
        for (i in 0..xSteps) {
            val t = tMin + (tMax - tMin) * i / xSteps
            val r = measurer.measure(dateFmt.format(Date(t)), leftLabelStyle)
            val x = xForT(t) - r.size.width / 2f
            drawText(r, topLeft = Offset(x.coerceIn(leftPad - 4.dp.toPx(), size.width - rightPad - r.size.width), size.height - r.size.height - 2.dp.toPx()))
        }

        // 折线
        val path = Path()
        // The data was sorted earlier, so the path runs left to right; the first point starts the
        // path.
        data.forEachIndexed { i, (t, v) ->
            val x = xForT(t)
            val y = yForV(v)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(path, color = lineColor, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))

        // 数据点（按 size/40 的步长抽稀，末点总是绘制）
        val step = maxOf(1, data.size / 40)
        // Thins the dots for dense data. Below 80 points every dot is drawn; at 170 points the
        // step is 4, giving indices 0, 4 through 168, plus the last point.
        data.forEachIndexed { i, (t, v) ->
            if (i % step == 0 || i == data.lastIndex) {
                val cx = xForT(t); val cy = yForV(v)
                // A white fill under a coloured ring makes each dot look hollow over the line.
                drawCircle(Color.White, radius = 2.5.dp.toPx(), center = Offset(cx, cy))
                drawCircle(lineColor, radius = 2.5.dp.toPx(), center = Offset(cx, cy), style = Stroke(width = 1.5.dp.toPx()))
            }
        }

        // 首尾标注
        val annStyle = TextStyle(color = WATER_RED, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        // The first value is labelled to the right of its point and the last to the left of its
        // point, both above the line, so they stay inside the plot. With one point both labels are
        // drawn, one on each side.
        val (ft, fv) = data.first(); val (lt, lv) = data.last()
        val fr = measurer.measure(formatTick(fv, decimals), annStyle)
        drawText(fr, topLeft = Offset(xForT(ft) + 5.dp.toPx(), yForV(fv) - fr.size.height - 2.dp.toPx()))
        val lr = measurer.measure(formatTick(lv, decimals), annStyle)
        drawText(lr, topLeft = Offset(xForT(lt) - 5.dp.toPx() - lr.size.width, yForV(lv) - lr.size.height - 2.dp.toPx()))
    }
}

/**
 * Uses the default locale, unlike formatLevel, so the decimal separator follows the device.
 */
private fun formatTick(value: Float, decimals: Int): String =
    String.format("%.${decimals}f", value)

@Composable
private fun WaterLevelChart(points: List<HydrologyTrendPoint>, modifier: Modifier = Modifier) {
    // Uses waterLevel with a 0.2 minimum span, in the screen's metre units.
    TrendLineChart(points, modifier, Color(0xFF07C160), { it.waterLevel }, 0.2f)
}

@Composable
private fun FlowChart(points: List<HydrologyTrendPoint>, modifier: Modifier = Modifier) {
    // Uses flow with a minimum span of 1 in flow units.
    TrendLineChart(points, modifier, Color(0xFF1E80FF), { it.flow }, 1f)
}
