/*
 * Renders the hydrology station list: a search header, a horizontally scrolling province filter
 * and a paged, pull-to-refresh list of station cards, all drawn from the state flow of a
 * Hilt-provided list view model. The screen holds no list data of its own. It forwards user
 * actions (keyword submit, province pick, pull to refresh, scrolling near the end) to the view
 * model and redraws from the state it emits. Each card delegates to a reusable info block that
 * lays out up to four rows. That block uses the helpers here to shorten record times, trim level
 * numbers and map station-type codes to text, and it hides any tag or row whose source field is
 * null or blank.
 */
package com.dravebex.client.android.ui.hydrology

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.LoadingMore
import com.dravebex.client.android.ui.common.SearchHeader
import com.dravebex.client.android.ui.theme.LureColors

/**
 * Shared highlight colour for the current water level and the favorited marker; it is public so
 * other screens can match it.
 */
val WATER_RED = Color(0xFFFA5151)

// ─── Station type dictionary ─────────────────────────────────────────────────
private val STATION_TYPE_TEXT: Map<String, String> = mapOf(
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to ""
)

/**
 * A null or blank code returns null without a lookup, and a non-blank code missing from the map
 * also gives null, so the info block treats both cases as "no type tag".
 */
fun stationTypeText(code: String?): String? =
    if (!code.isNullOrBlank()) STATION_TYPE_TEXT[code] else null

// ─── Format helpers ──────────────────────────────────────────────────────────

/** Shortens a timestamp to its month/day part and the hours and minutes of its time part. */
fun formatWaterTime(raw: String?): String? {
    // A null result makes the info block drop the time text entirely.
    if (raw.isNullOrBlank()) return null
    // Turning "T" into a space lets both "dateTtime" and "date time" forms split the same way into
    // a date part and an optional time part.
    val parts = raw.replace("T", " ").trim().split(" ")
    // The date part is split on dashes. Only when it has exactly three pieces, such as
    // year-month-day, are pieces 1 and 2 (month and day) kept; any other shape is passed through
    // whole.
    val date = parts.getOrNull(0)?.split("-")?.let { if (it.size == 3) it[1] + "" + it[2] else parts[0] }
        ?: return null
    // take(5) cuts seconds off a clock time, so "08:30:00" becomes "08:30". A missing time part
    // gives an empty string, and then only the date is returned.
    val time = parts.getOrNull(1)?.take(5) ?: ""
    return if (time.isNotBlank()) "$date $time" else date
}

/**
 * Trailing '0' characters are stripped from the formatted text first, then a trailing '.', so
 * "12.50" becomes "12.5" and "3.00" becomes "3".
 */
fun Double.formatLevel(): String = "".format(this).trimEnd('0').trimEnd('.')

// ─── Screen ───────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HydrologyStationListScreen(navController: NavHostController) {
    // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, which inside a
    // NavHost is the current back stack entry.
    val vm: HydrologyStationListViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so no state is gathered in the
    // background.
    val state by vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The typed text stays local and reaches the view model only on search, so typing alone never
    // triggers a reload.
    var keyword by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // derivedStateOf is re-read on every scroll, but its value changes only when the condition
    // flips, so the effect below restarts only on those transitions.
    val shouldLoadMore = remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Worked case: with 20 items (lastIndex 19), paging triggers once the last visible
            // index reaches 17. It never triggers while loading, after the last page, or with an
            // empty list.
            last >= 0 && last >= state.items.lastIndex - 2 && !state.isLoading && !state.isFinished && state.items.isNotEmpty()
        }
    }
    // Keyed on the boolean, so loadList() runs once each time the condition turns true; the next
    // page needs it to go false and then true again.
    LaunchedEffect(shouldLoadMore.value) { if (shouldLoadMore.value) vm.loadList() }

    Column(modifier = Modifier.fillMaxSize().background(LureColors.bgPage)) {
        SearchHeader(
            title = { Text("") },
            value = keyword,
            onValueChange = { keyword = it },
            onSearch = { vm.setKeyword(keyword) },
            placeholder = ""
        )

        // Province filter row
        if (state.provinces.isNotEmpty()) {
            // Horizontal scrolling keeps any number of province chips on one line.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The leading chip is selected when selectedProvince is empty, and clicking it
                // passes an empty code to selectProvince, the same value that check tests for.
                HydrologyProvinceChip(label = "", code = "",
                    selected = state.selectedProvince.isEmpty(),
                    onClick = { vm.selectProvince("") })
                // Each province chip sends its own code, and it counts as selected only on an
                // exact code match.
                state.provinces.forEach { province ->
                    HydrologyProvinceChip(
                        label = province.provinceName,
                        code = province.provinceCode,
                        selected = state.selectedProvince == province.provinceCode,
                        onClick = { vm.selectProvince(province.provinceCode) }
                    )
                }
            }
        }

        // weight(1f) gives this box the height left under the header and the chip row.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Branch order matters: the full-screen loader appears only while the first page
            // loads. Once items exist, further loads show the LoadingMore footer instead, and an
            // empty list that is not loading shows the empty state.
            when {
                state.isLoading && state.items.isEmpty() -> LoadingFull()
                state.items.isEmpty() -> EmptyState(text = "")
                else -> {
                    // The pull state exists only in the non-empty branch, so pull-to-refresh is
                    // unavailable on the loader and empty screens. A pull calls loadList(true).
                    val pullState = rememberPullRefreshState(
                        refreshing = state.isRefreshing,
                        onRefresh = { vm.loadList(true) }
                    )
                    Box(modifier = Modifier.pullRefresh(pullState).fillMaxSize()) {
                        LazyColumn(
                            state = listState,
                            modifier = Modifier.fillMaxSize().padding(5.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Built from the current items, view model and context, then invoked
                            // per index with itself as receiver.
                            val stationItem = StationItemContent(state.items, navController, vm, context)
                            // LazyColumn requires keys to be unique within the list; a duplicate
                            // key from StationIdKey throws at runtime.
                            items(state.items.size, key = { StationIdKey(state.items[it]) }) { i -> with(stationItem) { invoke(i) } }
                            // The footer appears only while loading with items present, because
                            // the empty case already shows LoadingFull.
                            if (state.isLoading) item { LoadingMore() }
                        }
                        // The indicator is drawn after the list so it overlays the list's top
                        // edge.
                        PullRefreshIndicator(refreshing = state.isRefreshing, state = pullState,
                            modifier = Modifier.align(Alignment.TopCenter))
                    }
                }
            }
        }
    }
}

// ─── Province chip ────────────────────────────────────────────────────────────

@Composable
private fun HydrologyProvinceChip(label: String, code: String, selected: Boolean, onClick: () -> Unit) {
    // Selected chips use the primary colour with white text; unselected chips use light grey with
    // the primary text colour.
    Row(
        modifier = Modifier
            .background(if (selected) LureColors.primary else Color(0xFFF0F0F0), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = if (selected) Color.White else LureColors.textPrimary, fontSize = 12.sp)
    }
}

// ─── Card ─────────────────────────────────────────────────────────────────────

@Composable
fun HydrologyStationCard(
    station: HydrologyStation,
    onToggleFav: (() -> Unit)?,
    onClick: () -> Unit
) {
    // Clipping comes before background and clickable so the fill and the ripple follow the rounded
    // corners. Padding comes after clickable so the padded area is also part of the touch target.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(LureColors.bgCard)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null onToggleFav hides the favorite button inside the info block.
        HydrologyStationInfo(station, onToggleFav)
    }
}

// ─── Info block ──────────────────────────────────────────────────────────────

/**
 * Compact station info block.
 * Rows: title + water level → location + code + favorite → river + type + time → sub-levels
 */
@Composable
fun HydrologyStationInfo(
    station: HydrologyStation,
    onToggleFav: (() -> Unit)? = null
) {
    // Each value is derived once per recomposition; a null hides the matching text or tag.
    val time = formatWaterTime(station.latestRecordTime)
    val typeText = stationTypeText(station.stationType)
    // It is compared with == true below, so null and false both render as not favorited.
    val fav = station.favorited

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Row 1: title + water level
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) hands the name all leftover width, which keeps the level text pinned to
            // the right end.
            Text(text = station.stationName,
                modifier = Modifier.weight(1f),
                color = LureColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // let returns Unit (not null) here, so the elvis placeholder shows only when
            // latestWaterLevel is null.
            station.latestWaterLevel?.let { lv ->
                Text("" + lv.formatLevel() + "", color = WATER_RED, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            } ?: Text("", color = LureColors.textSecondary, fontSize = 13.sp)
        }

        Spacer(Modifier.height(4.dp))

        // Row 2: location + station code + favorite
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // The inner row scrolls and takes the weight, so long location or code tags cannot
            // push the favorite button out of view.
            Row(
                modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // City and district are appended only to a non-blank province. A blank province
                // hides the whole location tag even when a city is set.
                if (station.provinceName.isNotBlank()) {
                    val city = if (!station.cityName.isNullOrBlank()) "" + station.cityName else ""
                    val district = if (!station.districtName.isNullOrBlank()) "" + station.districtName else ""
                    Tag(station.provinceName + city + district)
                }
                if (!station.stationCode.isNullOrBlank()) Tag("" + station.stationCode)
            }
            // The button appears only when a toggle callback is given, with a 40dp square touch
            // target.
            onToggleFav?.let { toggle ->
                Box(modifier = Modifier.size(40.dp).clickable(onClick = toggle), contentAlignment = Alignment.Center) {
                    Text(text = if (fav == true) "" else "",
                        color = if (fav == true) WATER_RED else Color(0xFFC8C9CC), fontSize = 20.sp)
                }
            }
        }

        Spacer(Modifier.height(4.dp))

        // Row 3: river + type + time
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The river tag needs a non-blank river name. The type tag needs a code that maps to
            // text.
            if (!station.riverName.isNullOrBlank()) Tag("" + station.riverName)
            typeText?.let { Tag(it) }
            // The weighted spacer pushes the time to the right edge.
            Spacer(Modifier.weight(1f))
            time?.let { Text(it, color = LureColors.textSecondary, fontSize = 11.sp) }
        }

        // Row 4: sub-levels
        if (station.defenceLevel != null || station.warningLevel != null || station.guaranteeLevel != null) {
            Spacer(Modifier.height(2.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                station.defenceLevel?.let { Text("" + it.formatLevel(), color = LureColors.textRegular,
                    fontSize = 11.sp, modifier = Modifier.background(LureColors.bgTag, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)) }
                station.warningLevel?.let { Text("" + it.formatLevel(), color = LureColors.warning,
                    fontSize = 11.sp, modifier = Modifier.background(Color(0xFFFFF7E6), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)) }
                station.guaranteeLevel?.let { Text("" + it.formatLevel(), color = LureColors.danger,
                    fontSize = 11.sp, modifier = Modifier.background(Color(0xFFFFF1F0), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)) }
            }
        }
    }
}

// ─── Tag helpers ──────────────────────────────────────────────────────────────

@Composable
private fun Tag(text: String) {
    // This shared tag style matches the neutral defence-level chip in row 4.
    Text(text = text, color = LureColors.textRegular, fontSize = 11.sp,
        modifier = Modifier.background(LureColors.bgTag, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp))
}
