/*
 * Renders the equipment tab as a pull-to-refresh brand directory, fed by the state flow of
 * EquipmentViewModel. The list shows a search row, an optional banner and an optional
 * recommended-brands section, then one header per letter group followed by one row per brand. An
 * A–Z index bar sits over the right edge. Dragging on it turns the touch y into a letter, counts
 * the list items that come before that letter's group, and animates the list to that index. Both
 * card composables load the logo through the imgUrl resolver and leave navigation to the caller's
 * onClick lambda.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.navigation.TabScaffold
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.utils.regionCodeToName
import kotlinx.coroutines.launch

@Composable
fun EquipmentScreen(navController: NavHostController) {
    val vm: EquipmentViewModel = hiltViewModel()
    // The State object is kept as well as the delegated value because the banner carousel is
    // handed the State itself rather than a snapshot.
    val uiState = vm.ui.collectAsStateWithLifecycle()
    val ui by uiState
    val scope = rememberCoroutineScope()
    val refreshing = ui.refreshing
    // The refreshing flag comes from the view-model state, so the indicator stays visible until
    // the view model clears it after refresh().
    val pullState = rememberPullRefreshState(refreshing, { vm.refresh() })
    val env = vm.currentEnv
    // Every logo path is resolved against the current environment's base URL, and this helper is
    // passed to both card composables as a function reference.
    fun imgUrl(path: String): String = resolveImageUrl(env.baseUrl, path)

    val listState = rememberLazyListState()
    val allLetters = remember { ('A'..'Z').map { it.toString() } }
    // This set is rebuilt on each recomposition, so letters gain or lose availability as
    // brandGroups changes.
    val availableLetters = ui.brandGroups.map { it.letter }.toSet()
    // It is only assigned in scrollToLetter, so it marks the last letter jumped to, not the letter
    // currently scrolled into view.
    val activeLetter = remember { mutableStateOf("") }
    // 字母条像素高度
    val barHeightPx = remember { mutableStateOf(0f) }

    // A letter with no group returns without changing the highlight or the scroll position.
    fun scrollToLetter(letter: String) {
        val idx = ui.brandGroups.indexOfFirst { it.letter == letter }
        if (idx < 0) return
        activeLetter.value = letter
        // 搜索栏一项，Banner 一项，推荐区占三项（标题 + 网格 + 间距），每个分组占标题 + 品牌数
        var targetIndex = 1 + (if (ui.banners.isNotEmpty()) 1 else 0) + (if (ui.recommendedBrands.isNotEmpty()) 3 else 0)
        for (i in 0 until idx) targetIndex += 1 + ui.brandGroups[i].brands.size
        scope.launch {
            // Clamping to the last item index keeps the target in range if the counted index runs
            // past the list's current item count.
            listState.animateScrollToItem(targetIndex.coerceAtMost(listState.layoutInfo.totalItemsCount - 1))
        }
    }

    TabScaffold(navController, "equipment") {
        Box(Modifier.fillMaxSize().pullRefresh(pullState)) {
            // The full-screen spinner appears only on a first load with no groups. A reload that
            // already has data keeps the list visible and relies on the pull indicator.
            if (ui.loading && ui.brandGroups.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = LureColors.primary)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 80.dp),
                ) {
                    // This is always item 0 and is the leading 1 in scrollToLetter's count.
                    item { with(EquipmentSearchItem(navController)) { Content() } }
                    if (ui.banners.isNotEmpty()) {
                        // The carousel factory returns a composable lambda that is invoked with
                        // this item scope as its receiver.
                        item { EquipmentBannerCarousel(uiState, env)(this) }
                    }
                    // 推荐品牌
                    if (ui.recommendedBrands.isNotEmpty()) {
                        item {
                            Text(
                                "推荐品牌",
                                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                                color = LureColors.textPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        item {
                            // At most 10 brands are shown, in rows of 5. Each cell is weighted 1f,
                            // so a short last row stretches: 7 brands give a row of 5 and a row of
                            // 2 cells at half width each.
                            val displayBrands = ui.recommendedBrands.take(10)
                            Column(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                                displayBrands.chunked(5).forEach { rowBrands ->
                                    Row(Modifier.fillMaxWidth()) {
                                        for (brand in rowBrands) {
                                            Box(Modifier.weight(1f)) {
                                                RecommendedBrandCard(brand, ::imgUrl) {
                                                    navController.navigate("brand_detail?id=${brand.id}")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This spacer is the third item of the recommended section, which
                        // scrollToLetter counts as 3.
                        item { Spacer(Modifier.height(8.dp)) }
                    }

                    // 按字母分组的品牌列表
                    for (group in ui.brandGroups) {
                        item {
                            Text(
                                group.letter,
                                modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 4.dp),
                                color = LureColors.primary,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // Brand ids serve as lazy-list keys, and Compose requires keys to be
                        // unique across the whole list, so one id cannot appear in two groups.
                        items(group.brands, key = { it.id }) { brand ->
                            BrandCard(brand, ::imgUrl) {
                                navController.navigate("brand_detail?id=${brand.id}")
                            }
                        }
                    }
                }
            }

            // 字母索引条
            if (ui.brandGroups.isNotEmpty()) {
                // This must equal the 8dp vertical inner padding of the bar below, because touch y
                // values include that padding.
                val barPadPx = with(LocalDensity.current) { 8.dp.toPx() }
                // The inner height is divided into equal slots per letter. At 2x density with a
                // 632px bar, h is 600 and step is about 23.08, so y=100 is clamped to 84, giving
                // slot 3 and the letter D. Any y past the bottom is clamped to h-1 and maps to Z.
                // An empty result means the bar has not been measured yet.
                fun letterAt(y: Float): String {
                    val h = barHeightPx.value - 2 * barPadPx
                    return if (h <= 0) "" else {
                        val step = h / allLetters.size
                        val clamped = (y - barPadPx).coerceIn(0f, h - 1)
                        allLetters[(clamped / step).toInt().coerceIn(0, allLetters.size - 1)]
                    }
                }
                fun handleLetterAt(y: Float) {
                    val letter = letterAt(y)
                    // Dragging across grey, groupless letters does nothing, so the list stays on
                    // the last valid letter.
                    if (letter.isEmpty() || letter !in availableLetters) return
                    scrollToLetter(letter)
                }

                // onGloballyPositioned comes before the paddings in the modifier chain, so
                // barHeightPx is the full bar height, the same area the pointerInput coordinates
                // are measured in.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .pointerInput(allLetters) {
                            // onDragStart handles the first touch point, so a press that then
                            // drags jumps right away, and onDrag keeps updating while the finger
                            // moves.
                            detectDragGestures(
                                onDragStart = { offset -> handleLetterAt(offset.y) },
                                onDrag = { change, _ ->
                                    handleLetterAt(change.position.y)
                                },
                                onDragEnd = { }
                            )
                        }
                        .width(40.dp)
                        .onGloballyPositioned { coords ->
                            barHeightPx.value = coords.size.height.toFloat()
                        }
                        .padding(horizontal = 5.dp)
                        .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 3.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    for (letter in allLetters) {
                        val avail = letter in availableLetters
                        val isActive = letter == activeLetter.value
                        // The active letter takes precedence over availability, and letters with
                        // no group are drawn in a fixed light grey.
                        Text(
                            letter,
                            color = when {
                                isActive -> LureColors.primary
                                avail -> LureColors.textSecondary
                                else -> Color(0xFFC8C8C8)
                            },
                            fontSize = 14.sp,
                            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium,
                            lineHeight = 15.sp,
                        )
                    }
                }
            }

            // This is drawn last in the Box so it paints above both the list and the index bar.
            PullRefreshIndicator(
                refreshing, pullState,
                Modifier.align(Alignment.TopCenter),
                contentColor = LureColors.primary
            )
        }
    }
}

/**
 * Draws a compact recommendation cell: a 36dp bordered logo above a one-line, ellipsized name,
 * with the whole cell clickable. A null logo_url is passed to imgUrl as an empty path.
 */
@Composable
fun RecommendedBrandCard(brand: Brand, imgUrl: (String) -> String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        val context = LocalContext.current

        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imgUrl(brand.logo_url ?: ""))
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(36.dp).clip(RoundedCornerShape(8.dp))
                .border(0.5.dp, Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
                .background(Color.White),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(3.dp))
        Text(
            brand.brand_name,
            color = LureColors.textPrimary,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws one brand row: a 40dp white bordered box with a 32dp logo, then the name and an optional
 * region tag.
 */
@Composable
fun BrandCard(brand: Brand, imgUrl: (String) -> String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 2.dp, end = 32.dp, bottom = 2.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(
            modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp))
                .border(0.5.dp, Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            val context = LocalContext.current

            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imgUrl(brand.logo_url ?: ""))
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(brand.brand_name, color = LureColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                // The tag is shown only when regionCodeToName returns a non-null, non-blank name.
                // Otherwise the name stands alone with no extra spacer.
                regionCodeToName(brand.region_code)?.let { name ->
                    if (name.isNotBlank()) {
                        Spacer(Modifier.width(6.dp))
                        Surface(shape = RoundedCornerShape(4.dp), color = LureColors.primary.copy(alpha = 0.1f)) {
                            Text(name, Modifier.padding(horizontal = 6.dp, vertical = 1.dp), color = LureColors.primary, fontSize = 10.sp)
                        }
                    }
                }
            }
        }
    }
}
