/*
 * Renders the fishing-spot tab: a search header, a sort bar with a list/map switch, a vertical
 * type sidebar and a floating publish button, all fed from the view model's UI state collected as
 * Compose state. User input goes out through handler objects built from the view model or from
 * remembered state holders, and new spot lists, keywords, sort and type come back through that
 * same state. A local mode string picks the view: "list" shows a two-column grid that pages at its
 * end and supports pull-to-refresh, and "map" shows spots with coordinates as markers. In map mode
 * the user position is looked up first, and a selected marker opens a popup.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.FishingSpot
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.navigation.TabScaffold
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.MapLocateButton
import com.dravebex.client.android.ui.common.MapMarker
import com.dravebex.client.android.ui.common.MapMarkerPopup
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.TencentMapView
import com.dravebex.client.android.ui.common.SearchHeader
import com.dravebex.client.android.ui.common.clearFocusOnTap
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.utils.LocationUtils
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@Composable
fun FishingListScreen(navController: NavHostController) {
    val vm: FishingListViewModel = hiltViewModel()
    // The State object is kept, not only its delegated value, because KeywordSearch below receives
    // it and so can read the latest UI state when it runs rather than a value captured at
    // composition.
    val uiState = vm.ui.collectAsState()
    val state by uiState
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    // Holds "list" or "map", and these strings must match the ones SegmentedModeSwitch sends. Kept
    // with remember only, so it is reset to "list" whenever this composable leaves and re-enters
    // composition.
    var mode by remember { mutableStateOf("list") }
    // These state holders are created as objects so the map callbacks below can be given the
    // holders and write back into them, while the delegated vars let this function read and set
    // them directly.
    val mapReadyState = remember { mutableStateOf(false) }
    var mapReady by mapReadyState
    val tencentMapState = remember { mutableStateOf<TencentMap?>(null) }
    var tencentMap by tencentMapState
    val userCenterState = remember { mutableStateOf(LatLng(LocationUtils.DEFAULT_LAT, LocationUtils.DEFAULT_LNG)) }
    var userCenter by userCenterState
    val selectedMarkerState = remember { mutableStateOf<MapMarker?>(null) }
    var selectedMarker by selectedMarkerState

    // Keyed on mode, so it restarts on every switch. Switching back to list cancels a location
    // lookup still in progress, and nothing runs in list mode.
    LaunchedEffect(mode) {
        if (mode == "map") {
            // Waits at most 3000 ms, and a result with either coordinate at exactly 0.0 counts as
            // no fix. A timeout or a zero result both leave the default centre. For example, lat
            // 31.2 with lng 0.0 gives the default.
            val center = withTimeoutOrNull(3000) {
                LocationUtils.getLocation(context).takeIf { it.lat != 0.0 && it.lng != 0.0 }?.let { LatLng(it.lat, it.lng) }
            }
            userCenter = center ?: LatLng(LocationUtils.DEFAULT_LAT, LocationUtils.DEFAULT_LNG)
            // A second lookup runs without a time limit and replaces the centre only when both
            // coordinates are non-zero, so a late fix can still move userCenter after the default
            // was set.
            val location = LocationUtils.getLocation(context)
            if (location.lat != 0.0 && location.lng != 0.0) {
                userCenter = LatLng(location.lat, location.lng)
            }
        }
    }

    // Recomputed only when state.spots changes. A spot is dropped if either coordinate is null or
    // exactly 0.0, so lat 0.0 with lng 113.2 gets no marker. A null spot_type_name becomes an
    // empty snippet.
    val markers = remember(state.spots) {
        state.spots.mapNotNull { s ->
            val lat = s.latitude
            val lng = s.longitude
            if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                MapMarker(id = s.id, latitude = lat, longitude = lng, title = s.spot_name, snippet = s.spot_type_name ?: "")
            } else null
        }
    }

    // The outer Box layers the sidebar and publish button on top of the column, with later
    // children drawn above earlier ones.
    TabScaffold(navController, "fishing-list") {
        Box(modifier = Modifier.fillMaxSize().clearFocusOnTap()) {
        Column(modifier = Modifier.fillMaxSize()) {
            SearchHeader(
                leading = { Icon(Icons.Filled.LocationOn, contentDescription = null) },
                keyword = state.keyword,
                onKeywordChange = KeywordChanged(vm),
                onSearch = KeywordSearch(vm, uiState),
                placeholder = "搜索钓点、商品、动态",
            )

            FilterAndModeBar(
                sortTabs = listOf(SortMode.ALL to "全部", SortMode.HOT to "热门", SortMode.NEARBY to "附近"),
                selectedSort = state.sortBy,
                onSortSelected = SortChanged(vm),
                mode = mode,
                onModeChange = { mode = it },
            )

            if (mode == "map") {
                // weight(1f) gives the map all height left below the header and filter bar. It
                // relies on being a direct child of the Column.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // userCenter is passed as the starting centre. The ready and click callbacks
                    // get the shared holders, so whatever they write shows up in tencentMap,
                    // mapReady, userCenter and selectedMarker on the next recomposition.
                    TencentMapView(
                        modifier = Modifier.fillMaxSize(),
                        markers = markers,
                        initialCenter = userCenter,
                        initialZoom = 12f,
                        onMapReady = MapLoaded(tencentMapState, mapReadyState, userCenterState),
                        onMarkerClick = MarkerClicked(selectedMarkerState),
                    )

                    // Drawn after the map inside the same Box, so it sits above the map at the
                    // bottom-right corner.
                    MapLocateButton(
                        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                        onClick = LocateUserClick(coroutineScope, context, userCenterState, tencentMapState),
                    )

                    // The popup exists only while a marker is selected. Its text comes from the
                    // marker itself, so it shows the title and snippet frozen when markers was
                    // built.
                    selectedMarker?.let { m ->
                        val spot = state.spots.firstOrNull { it.id == m.id }
                        MapMarkerPopup(
                            modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp).fillMaxWidth(0.92f),
                            title = m.title,
                            subTitle = m.snippet,
                            onClose = ClearMarker(selectedMarkerState),
                            onOpen = OpenMarkerDetail(navController, m, selectedMarkerState),
                        )
                    }
                }
            } else {
                // List mode. SpotGridList is a ColumnScope extension so it can take the remaining
                // height with weight, as the map does.
                SpotGridList(
                    spots = state.spots,
                    loading = state.loading,
                    refreshing = state.refreshing,
                    onRefresh = vm::refresh,
                    onOpen = OpenDetail(navController),
                    onLoadMore = vm::loadMore,
                )
            }
        }

        // Placed last in the outer Box apart from the publish button, so it floats over the grid
        // or map at the vertical centre of the right edge. With a null activeType, no entry is
        // highlighted.
        TypeSidebar(
            types = SPOT_TYPES,
            selectedType = state.activeType,
            onTypeSelected = TypeChanged(vm),
            modifier = Modifier.align(Alignment.CenterEnd),
        )

        // Created once and kept for as long as this screen stays in composition, then handed to
        // the publish handler.
        val store = remember { SessionStore(context) }
        // Bottom padding of 84dp keeps the 46dp round button clear of the map popup and locate
        // button area at the bottom. The clip comes before background and clickable, so both the
        // fill and the touch ripple are round.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 84.dp)
                .size(46.dp)
                .clip(RoundedCornerShape(50))
                .background(LureColors.green)
                .clickable(onClick = FishingPublishClick(coroutineScope, store, navController)),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Icon(Icons.Filled.Add, contentDescription = "发布钓点", modifier = Modifier.size(18.dp), tint = androidx.compose.ui.graphics.Color.White)
                Spacer(Modifier.height(0.dp))
                Text("发布", color = androidx.compose.ui.graphics.Color.White, fontSize = 10.sp, lineHeight = 10.sp)
            }
        }
        }
    }
}

/**
 * Lays out one 30dp-high strip: the sort tabs take all free width on the left through weight(1f),
 * and the mode switch keeps its natural width on the right.
 */
@Composable
private fun FilterAndModeBar(
    sortTabs: List<Pair<SortMode, String>>,
    selectedSort: SortMode,
    onSortSelected: (SortMode) -> Unit,
    mode: String,
    onModeChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(androidx.compose.ui.graphics.Color.White)
            .padding(top = 0.dp, bottom = 1.dp),
    ) {
        // requiredHeight forces 30dp even if the parent offers a different height, so the bar
        // height does not depend on the surrounding layout.
        Row(
            modifier = Modifier.fillMaxWidth().requiredHeight(30.dp).padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // A tab counts as selected when its SortMode equals selectedSort and is then drawn
                // green and bold. Tapping it only reports the key, and the highlight moves once
                // the caller passes a new selectedSort.
                sortTabs.forEach { (key, label) ->
                    val sel = selectedSort == key
                    Box(
                        modifier = Modifier.fillMaxHeight().clickable { onSortSelected(key) }.padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = label, color = if (sel) LureColors.green else LureColors.textRegular, fontSize = 12.sp, fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
            SegmentedModeSwitch(mode = mode, onModeChange = onModeChange)
        }
    }
}

/**
 * Draws a narrow 34dp column of type entries with rounded left corners. Each entry reports both
 * its code and its label on tap, and the entry whose code equals selectedType gets a green fill.
 */
@Composable
private fun TypeSidebar(
    types: List<Pair<String, String>>,
    selectedType: String?,
    onTypeSelected: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .width(34.dp)
            .shadow(2.dp, shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
            .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
            .background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.95f))
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        types.forEach { (code, label) ->
            val isActive = selectedType == code
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isActive) LureColors.green else androidx.compose.ui.graphics.Color.Transparent)
                    .clickable { onTypeSelected(code, label) }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The label is split into single characters stacked one per line to fit the
                    // 34dp width, so a two-character label becomes two Text rows. Longer labels
                    // make the entry taller.
                    label.forEach { ch ->
                        Text(
                            text = ch.toString(),
                            color = if (isActive) androidx.compose.ui.graphics.Color.White else LureColors.textRegular,
                            fontSize = 11.sp,
                            lineHeight = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Two segments send exactly "list" and "map", the only values FishingListScreen checks, and the
 * selected one is whichever equals the current mode.
 */
@Composable
private fun SegmentedModeSwitch(mode: String, onModeChange: (String) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(LureColors.bgTag)
            .border(0.5.dp, LureColors.border, RoundedCornerShape(10.dp))
            .padding(1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        SegmentedItem("列表", mode == "list") { onModeChange("list") }
        SegmentedItem("地图", mode == "map") { onModeChange("map") }
    }
}

/**
 * Both colours are animated, so switching selection fades the white backing and the green text in
 * and out rather than jumping. The font weight changes at once.
 */
@Composable
private fun SegmentedItem(text: String, selected: Boolean, onClick: () -> Unit) {
    val bg by animateColorAsState(
        targetValue = if (selected) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color.Transparent,
    )
    val fontColor by animateColorAsState(
        targetValue = if (selected) LureColors.green else LureColors.textRegular,
    )
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .clickable { onClick() }
            .padding(horizontal = 10.dp, vertical = 1.5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = fontColor,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 13.sp,
        )
    }
}

/**
 * Shows one spot as a card: a 4:3 image area with a type badge at top-left and a view count at
 * top-right, then the name and location text. Tapping anywhere calls onClick.
 */
@Composable
fun SpotCard(
    spot: FishingSpot,
    onClick: () -> Unit,
) {
    val firstImg = spot.firstImageUrl
    LureCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        Column {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .background(LureColors.bgHover),
            ) {
                // A null first image URL shows a grey location icon instead. A non-null URL goes
                // to NetworkImage with a pin emoji as its fallback.
                if (firstImg != null) {
                    NetworkImage(url = firstImg, modifier = Modifier.fillMaxSize(), fallback = "📍")
                } else {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(32.dp), tint = LureColors.textPlaceholder)
                    }
                }

                // Prefers the readable type name and falls back to the raw type. The badge is left
                // out when both are null or blank.
                val typeText = spot.spot_type_name ?: spot.spot_type
                if (!typeText.isNullOrBlank()) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .background(androidx.compose.ui.graphics.Color(0x80000000))
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(typeText, color = androidx.compose.ui.graphics.Color.White, fontSize = 10.sp, lineHeight = 13.sp)
                    }
                }

                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(androidx.compose.ui.graphics.Color(0x80000000))
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A null view count is shown as 0.
                    Text("👁 ${spot.view_count ?: 0}", color = androidx.compose.ui.graphics.Color.White, fontSize = 10.sp, lineHeight = 13.sp)
                }
            }

            Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = spot.spot_name,
                    color = LureColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(0.dp))
                Row(
                    modifier = Modifier.offset(y = (-1.2).dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(12.dp), tint = LureColors.textSecondary)
                    Spacer(Modifier.width(2.dp))
                    // Null and blank parts are dropped and the rest joined with no separator, so
                    // province "A", city "B" and a null area give "AB". If nothing remains, the
                    // placeholder text is shown.
                    Text(
                        text = listOfNotNull(
                            spot.province_name,
                            spot.city_name,
                            spot.area_name,
                        ).filter { it.isNotBlank() }.joinToString("").ifBlank { "暂无位置信息" },
                        color = LureColors.textSecondary,
                        fontSize = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 11.sp,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Wraps the grid in a pull-refresh container whose indicator follows the refreshing flag from the
 * caller. onRefresh runs on a pull, and onLoadMore runs when the last item becomes visible.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.SpotGridList(
    spots: List<FishingSpot>,
    loading: Boolean,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onOpen: (String) -> Unit,
    onLoadMore: () -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = onRefresh)
    Box(modifier = Modifier.fillMaxWidth().weight(1f).pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        // The empty message is shown only when no load is in progress, so an empty list during the
        // first load shows a blank area rather than "no spots".
        if (spots.isEmpty() && !loading) {
            EmptyState(modifier = Modifier.fillMaxSize(), text = "暂无钓点")
        } else {
            // This grid state lives inside the else branch, so going to the empty state discards
            // the scroll position and cancels the load-more watcher.
            val listState = rememberLazyGridState()
            // The next page loads once the last spot comes into view.
            LaunchedEffect(listState) {
                // snapshotFlow emits only when the boolean changes, so onLoadMore fires once per
                // arrival at the end, not on every frame. With ten spots and index 9 visible, 9 ==
                // 10 - 1 gives true. If every spot fits on screen, it is true on the first layout
                // and loads at once.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
                    .collect { atEnd -> if (atEnd) onLoadMore() }
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(6.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Spot ids are used as item keys, and Compose lazy grids reject duplicate keys, so
                // the list must not contain two spots with the same id.
                items(spots, key = { it.id }) { s ->
                    SpotCard(s) { onOpen(s.id) }
                }
            }
        }
        // Declared after the content in the same Box, so the indicator draws above the grid or the
        // empty state.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Centres an emoji above the given message in whatever space the modifier provides. SpotGridList
 * passes fillMaxSize so it fills the list area.
 */
@Composable
private fun EmptyState(modifier: Modifier = Modifier, text: String) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Text("🎣", fontSize = 48.sp)
            Spacer(Modifier.height(12.dp))
            Text(text, color = LureColors.textSecondary, fontSize = 14.sp)
        }
    }
}
