package com.dravebex.client.android.ui.common

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.util.BrandGrouper
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun setBarHeightPx(barHeightPx: MutableState<Float>, value: Float) {
    barHeightPx.value = value
}

/**
 * 字母条上纵坐标 y 处的字母：有该字母的分组时记为当前字母，并把列表滚到该组标题。
 * groupYPositions 依次是列表各行的纵坐标：显示「不限」时第一项是它，其后才是各组标题。
 */
internal fun handleLetterAt(
    availableLetters: Set<String>,
    indexPadPx: Float,
    allLetters: List<String>,
    barHeightPx: MutableState<Float>,
    groups: List<BrandGrouper.GroupSection>,
    showNoLimit: Boolean,
    groupYPositions: List<Int>,
    coroutineScope: CoroutineScope,
    activeLetter: MutableState<String?>,
    scrollState: ScrollState,
    y: Float,
) {
    val usable = barHeightPx.value - 2 * indexPadPx
    if (usable <= 0f || allLetters.isEmpty()) return
    val idx = ((y - indexPadPx) / (usable / allLetters.size)).toInt().coerceIn(0, allLetters.size - 1)
    val letter = allLetters[idx]
    if (letter !in availableLetters) return
    activeLetter.value = letter
    val group = groups.indexOfFirst { it.letter == letter }
    val target = groupYPositions.getOrNull(group + if (showNoLimit) 1 else 0) ?: return
    coroutineScope.launch { scrollState.scrollTo(target) }
}

/**
 * 品牌选择：按首字母分组的列表，右侧字母条按住滑动可跳到对应分组；点品牌即 onSelect(品牌 id)。
 * showNoLimit 时顶部有「不限」，选它交出空串。
 */
@Composable
fun ListBrandSheet(
    brands: List<Brand>,
    activeBrand: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    showNoLimit: Boolean = true,
) {
    val groups = remember(brands) { BrandGrouper.groupBrands(brands) }
    val availableLetters = remember(groups) { groups.map { it.letter }.toSet() }
    val allLetters = remember { ('A'..'Z').map { it.toString() } + "#" }
    val rows = groups.size + if (showNoLimit) 1 else 0
    val groupYPositions = remember(groups, showNoLimit) { mutableStateListOf<Int>().apply { repeat(rows) { add(0) } } }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val activeLetter = remember { mutableStateOf<String?>(null) }
    val barHeightPx = remember { mutableFloatStateOf(0f) }
    val indexPadPx = with(LocalDensity.current) { 4.dp.toPx() }
    BottomSheetPanel("选择品牌", onDismiss, 0.75f) {
        Box(Modifier.fillMaxWidth().weight(1f)) {
            Column(Modifier.fillMaxSize().verticalScroll(scrollState).padding(end = 28.dp)) {
                if (showNoLimit) {
                    BrandRow("不限", activeBrand.isNullOrBlank(), BrandSheetClearAction(onSelect), Modifier.onGloballyPositioned {
                        groupYPositions[0] = it.positionInParent().y.toInt()
                    })
                }
                groups.forEachIndexed { gi, g ->
                    val row = gi + if (showNoLimit) 1 else 0
                    Text(
                        g.letter,
                        fontSize = LureDimens.FontSm,
                        fontWeight = FontWeight.Bold,
                        color = LureColors.textSecondary,
                        modifier = Modifier.fillMaxWidth().background(LureColors.bgPage)
                            .padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceXs)
                            .onGloballyPositioned { if (row < groupYPositions.size) groupYPositions[row] = it.positionInParent().y.toInt() },
                    )
                    g.brands.forEach { br -> BrandRow(br.brand_name, br.id == activeBrand, BrandSelectAction(onSelect, br)) }
                }
            }
            Column(
                Modifier.align(Alignment.CenterEnd).width(24.dp).fillMaxHeight()
                    .onGloballyPositioned(BarHeightMeasure(barHeightPx))
                    .pointerInput(groups, showNoLimit) {
                        listBrandSheetPointer(
                            availableLetters, indexPadPx, allLetters, barHeightPx, groups, showNoLimit,
                            groupYPositions, coroutineScope, activeLetter, scrollState,
                        )
                    }
                    .padding(vertical = 4.dp),
            ) {
                allLetters.forEach { l ->
                    Text(
                        l,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        color = when {
                            l == activeLetter.value -> LureColors.primary
                            l in availableLetters -> LureColors.textRegular
                            else -> LureColors.textPlaceholder
                        },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
private fun BrandRow(name: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        name,
        fontSize = LureDimens.FontMd,
        color = if (selected) LureColors.primary else LureColors.textPrimary,
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceMd),
    )
}
