/*
 * Wraps a Tencent MapView for Compose, and adds a locate button and a marker popup card.
 * TencentMapView builds the native view once in factory and sets its listeners there. Those
 * listeners read markers and callbacks through remembered holders, so they always see the latest
 * values. Each update clears the overlays, re-adds every marker tagged with its id, and tries a
 * camera move. The move only happens after the map-loaded callback has fired, and only when the
 * target differs from the last applied one. DisposableEffect pauses and destroys the view when the
 * composable leaves composition.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dravebex.client.android.R
import com.dravebex.client.android.ui.theme.LureColors
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * 腾讯地图 MapView 的 Compose 包装。
 */
@Composable
fun TencentMapView(
    markers: List<MapMarker> = emptyList(),
    initialCenter: LatLng? = null,
    initialZoom: Float = 12f,
    onMapReady: ((TencentMap, MapView) -> Unit)? = null,
    onMarkerClick: ((MapMarker) -> Unit)? = null,
    onMapClick: ((LatLng) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The view and map are kept in holders so onDispose can release the same instances that
    // factory created.
    val mapViewRef = remember { mutableStateOf<MapView?>(null) }
    val tencentMapRef = remember { mutableStateOf<TencentMap?>(null) }

    val markersState = remember { mutableStateOf(markers) }
    // This is reassigned on every recomposition, so the marker listener set up once in factory
    // looks up the current list, not the list captured when the view was built.
    markersState.value = markers
    // rememberUpdatedState lets the long-lived listeners call the newest lambdas without being
    // registered again.
    val currentOnMarkerClick by rememberUpdatedState(onMarkerClick)
    val currentOnMapClick by rememberUpdatedState(onMapClick)

    // This is set true only in the map-loaded callback. Until then moveTargeted returns without
    // moving the camera.
    val loaded = remember { mutableStateOf(false) }
    val targetRef = remember { mutableStateOf(initialCenter) }
    // This is refreshed on every recomposition, so a center given before the map finishes loading
    // is still applied by the load callback.
    targetRef.value = initialCenter

    // This records the last center actually applied. Recompositions that pass the same center then
    // leave the camera where it is.
    val lastMoved = remember { mutableStateOf<LatLng?>(null) }

    AndroidView(
        factory = { ctx ->
            MapView(ctx).also { view ->
                view.onResume()
                mapViewRef.value = view
                val tencentMap = view.map
                tencentMapRef.value = tencentMap
                // Zoom buttons and rotation gestures are turned off on every map built here.
                tencentMap.uiSettings.isZoomControlsEnabled = false
                tencentMap.uiSettings.isRotateGesturesEnabled = false

                // Any moveTargeted call before this point returned early, so this is where the
                // first pending center gets applied.
                tencentMap.setOnMapLoadedCallback {
                    loaded.value = true
                    moveTargeted(tencentMap, targetRef, loaded, lastMoved, initialZoom)
                }

                // 标记点击回调
                tencentMap.setOnMarkerClickListener { marker ->
                    val tag = marker.tag as? String
                    // update stores each marker's id as its tag. A tapped marker whose tag matches
                    // no current item is ignored.
                    val matched = markersState.value.find { it.id == tag }
                    if (matched != null) {
                        currentOnMarkerClick?.invoke(matched)
                    }
                    // The listener returns true for every marker, whether or not a match was
                    // found.
                    true
                }

                tencentMap.setOnMapClickListener { latLng ->
                    currentOnMapClick?.invoke(latLng)
                }

                // This runs once per created view, after all of the listeners above are
                // registered.
                onMapReady?.invoke(tencentMap, view)
            }
        },
        modifier = modifier,
        update = { view ->
            val tencentMap = view.map
            tencentMap.clearAllOverlays()
            markersState.value.forEach { m ->
                tencentMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(m.latitude, m.longitude))
                        .title(m.title)
                        .snippet(m.snippet)
                        .anchor(0.5f, 1f)
                ).tag = m.id
            }
            moveTargeted(tencentMap, targetRef, loaded, lastMoved, initialZoom)
        },
    )

    // The Unit key means onDispose runs once, when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            mapViewRef.value?.onPause()
            mapViewRef.value?.onDestroy()
            // The holders are cleared so no destroyed view or map stays reachable.
            mapViewRef.value = null
            tencentMapRef.value = null
        }
    }
}

/**
 * This moves the camera to targetRef only when a target exists, the map has loaded, and the target
 * differs from lastMoved. Example: with target (30.0, 120.0) and lastMoved null, the camera moves
 * and lastMoved becomes (30.0, 120.0). A later call with the same coordinates returns early.
 */
private fun moveTargeted(
    map: TencentMap,
    targetRef: MutableState<LatLng?>,
    loaded: MutableState<Boolean>,
    lastMoved: MutableState<LatLng?>,
    zoom: Float,
) {
    val target = targetRef.value ?: return
    if (!loaded.value) return
    // 跳过重复
    if (lastMoved.value?.let { it.latitude == target.latitude && it.longitude == target.longitude } == true) return
    // Coordinates are compared by exact equality, so even a tiny difference in latitude or
    // longitude counts as a new target.
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    lastMoved.value = target
}

/**
 * 腾讯地图上的"我的位置"定位按钮。
 */
@Composable
fun MapLocateButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One 12dp rounded shape is shared by the shadow, the white fill and the border, so all three
    // outline the same 44dp square.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(44.dp)
            .shadow(4.dp, RoundedCornerShape(12.dp))
            .background(Color.White, RoundedCornerShape(12.dp))
            .border(1.dp, Color(0xFFE5E5E5), RoundedCornerShape(12.dp)),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_map_locate),
            contentDescription = "定位到我的位置",
            tint = Color.Unspecified,
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * 标记点击后显示的迷你浮窗（Compose 覆盖层）。
 */
@Composable
fun MapMarkerPopup(
    title: String,
    subTitle: String,
    onClose: () -> Unit,
    onOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This flag is local to the popup. Once closed, it stays hidden until the composable leaves
    // composition and its remembered state resets.
    var visible by remember { mutableStateOf(true) }
    if (!visible) return

    // Tapping anywhere on the card calls onOpen. The close box drawn on top handles its own taps.
    Box(
        modifier = modifier
            .shadow(8.dp, RoundedCornerShape(12.dp))
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable { onOpen() }
            .padding(12.dp),
    ) {
        // The end padding keeps long titles clear of the close glyph in the top-right corner.
        Column(modifier = Modifier.padding(end = 16.dp)) {
            Text(
                text = title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF222222),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank subtitle adds no line, so the card shrinks to the title and the link text.
            if (subTitle.isNotBlank()) {
                Text(
                    text = subTitle,
                    fontSize = 12.sp,
                    color = Color(0xFF888888),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
            Text(
                text = "查看详情 ›",
                fontSize = 12.sp,
                color = LureColors.green,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
        // 关闭按钮
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable { visible = false; onClose() }
                .padding(2.dp),
        ) {
            // A tap here hides the popup first and then calls onClose.
            Text("✕", fontSize = 12.sp, color = Color(0xFFBBBBBB))
        }
    }
}
