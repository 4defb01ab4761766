/*
 * Builds bottom-sheet region pickers from side-by-side scrolling columns, one per level, each
 * showing names and a selected index. Selections are held as integer indexes in Compose state, and
 * the lists for lower levels are derived again on every recomposition from the index above, so an
 * out-of-range index just yields an empty list. The four-level picker fetches its street list
 * asynchronously each time the chosen area code changes, while the three-level filter picker works
 * from the province tree alone and opens at the first entry of every level.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dravebex.client.android.data.remote.api.RegionNode
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 一列地区名，选中项高亮，点一项即 onSel(下标)。 */
@Composable
private fun RowScope.RegionColumn(items: List<String>, sel: Int, onSel: (Int) -> Unit) {
    // Each column takes an equal share of the row's width through weight, so four columns get a
    // quarter each.
    LazyColumn(Modifier.weight(1f)) {
        items(count = items.size, contentType = RegionColumnContentType(items)) { index ->
            RegionColumnItem(items, sel, onSel, index)
        }
    }
}

/** 底部「取消 / 确定」两个按钮。 */
@Composable
private fun PickerButtons(onCancel: () -> Unit, onConfirm: () -> Unit, confirmText: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(LureDimens.SpaceMd),
        horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceMd),
    ) {
        OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { CancelButtonText() }
        Button(
            onClick = onConfirm,
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(containerColor = LureColors.primary),
            content = confirmText,
        )
    }
}

/**
 * A null or blank code, or one not found, falls back to index 0; e.g. codes ["11", "12"] with "12"
 * give 1, with "99" give 0. An empty list also gives 0, which getOrNull later turns into no
 * selection.
 */
private fun List<RegionNode>.indexOfCode(code: String?): Int =
    if (code.isNullOrBlank()) 0 else indexOfFirst { it.code == code }.coerceAtLeast(0)

/**
 * 省 / 市 / 区 / 街道四级地区选择。省市区来自 provinces 树，街道按所选区的代码用 getStreets 现取；
 * 打开时定位到 init*Code。确定时交出四个名称再四个代码（见 [RegionPickerConfirm]）。
 */
@Composable
fun RegionPicker(
    provinces: List<RegionNode>,
    getStreets: suspend (String) -> List<RegionNode>,
    initProvinceCode: String?,
    initCityCode: String?,
    initAreaCode: String?,
    initStreetCode: String?,
    onCancel: () -> Unit,
    onConfirm: (String, String, String, String, String, String, String, String) -> Unit,
) {
    // The province, city and area indexes are seeded from the init codes once per provinces list;
    // each seed uses the lists derived on that first pass, so the city code is looked up among the
    // children of the starting province and the area code among that city's children.
    val sp = remember(provinces) { mutableIntStateOf(provinces.indexOfCode(initProvinceCode)) }
    val curCities = provinces.getOrNull(sp.intValue)?.children.orEmpty()
    val sc = remember(provinces) { mutableIntStateOf(curCities.indexOfCode(initCityCode)) }
    val curAreas = curCities.getOrNull(sc.intValue)?.children.orEmpty()
    val sa = remember(provinces) { mutableIntStateOf(curAreas.indexOfCode(initAreaCode)) }
    val ss = remember { mutableIntStateOf(0) }
    val curStreets = remember { mutableStateOf(emptyList<RegionNode>()) }
    // firstStreets limits the initStreetCode lookup to the first street load; later loads leave ss
    // unchanged here.
    val firstStreets = remember { mutableStateOf(true) }
    val areaCode = curAreas.getOrNull(sa.intValue)?.code.orEmpty()
    // Restarts, cancelling any unfinished fetch, whenever the selected area's code changes; a
    // blank code means no area and clears the streets without calling getStreets.
    LaunchedEffect(areaCode) {
        curStreets.value = if (areaCode.isBlank()) emptyList() else getStreets(areaCode)
        // 只有第一次载入街道时按传入的街道代码定位
        if (firstStreets.value) {
            firstStreets.value = false
            ss.intValue = curStreets.value.indexOfCode(initStreetCode)
        }
    }
    // The sheet takes 60% of the height; the column row gets weight 1f so the buttons stay below
    // it.
    BottomSheetPanel("选择地区", onCancel, 0.6f) {
        Row(Modifier.fillMaxWidth().weight(1f)) {
            RegionColumn(provinces.map { it.name }, sp.intValue, RegionPickerProvinceSelected(sp, sc, sa, ss))
            RegionColumn(curCities.map { it.name }, sc.intValue, RegionPickerCitySelected(sc, sa, ss))
            RegionColumn(curAreas.map { it.name }, sa.intValue, RegionPickerAreaSelected(sa, ss))
            RegionColumn(curStreets.value.map { it.name }, ss.intValue, RegionPickerStreetSelected(ss))
        }
        // The confirm handler is given the derived lists together with the state holders and the
        // street list state.
        PickerButtons(
            onCancel,
            RegionPickerConfirm(provinces, curCities, curAreas, onConfirm, sp, sc, sa, curStreets, ss),
        ) { ConfirmButtonText() }
    }
}

/**
 * 省 / 市 / 区三级地区筛选。确定时交出三个名称再三个代码（见 [RegionFilterPickerConfirm]）。
 */
@Composable
fun RegionFilterPicker(
    provinces: List<RegionNode>,
    onDismiss: () -> Unit,
    onConfirm: (String, String, String, String, String, String) -> Unit,
) {
    // The filter picker opens at index 0 of each level and returns there when provinces changes;
    // its holders are typed as MutableState<Int> and read through value.
    val sp: MutableState<Int> = remember(provinces) { mutableIntStateOf(0) }
    val sc: MutableState<Int> = remember(provinces) { mutableIntStateOf(0) }
    val sa: MutableState<Int> = remember(provinces) { mutableIntStateOf(0) }
    // getOrNull keeps an index past the end, or an empty level, from throwing; the node becomes
    // null and its child column shows nothing.
    val curProvince = provinces.getOrNull(sp.value)
    val curCity = curProvince?.children.orEmpty().getOrNull(sc.value)
    val curArea = curCity?.children.orEmpty().getOrNull(sa.value)
    BottomSheetPanel("选择地区", onDismiss, 0.6f) {
        Row(Modifier.fillMaxWidth().weight(1f)) {
            RegionColumn(provinces.map { it.name }, sp.value, RegionFilterPickerProvinceSelected(sp, sc, sa))
            RegionColumn(curProvince?.children.orEmpty().map { it.name }, sc.value, RegionFilterPickerCitySelected(sc, sa))
            RegionColumn(curCity?.children.orEmpty().map { it.name }, sa.value, RegionFilterPickerAreaSelected(sa))
        }
        // The resolved nodes are passed as they are, so any of them may be null when its level is
        // empty.
        PickerButtons(onDismiss, RegionFilterPickerConfirm(onConfirm, curProvince, curCity, curArea)) { ConfirmButtonTextAlt() }
    }
}
