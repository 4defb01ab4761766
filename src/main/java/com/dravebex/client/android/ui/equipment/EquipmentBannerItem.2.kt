package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.ui.common.PageIndicator

@OptIn(ExperimentalFoundationApi::class)
private class EquipmentBannerItem(
    private val uiState: State<EquipmentUi>,
    private val env: EnvType,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // pageCount is a lambda that reads uiState each time, so the pager follows a changed
            // banner list without creating new state.
            val pagerState = rememberPagerState(pageCount = { uiState.value.banners.size })
            // Auto-scroll only when there is more than one banner
            if (uiState.value.banners.size > 1) {
                // Keyed on Unit, so it starts once while two or more banners exist and is
                // cancelled when the count drops to one. It is not restarted when banners change;
                // autoScrollPager gets the State so it reads current values.
                LaunchedEffect(Unit) {
                    autoScrollPager(pagerState, uiState)
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HorizontalPager(
                    state = pagerState,
                ) { page ->
                    pagerPage(uiState, env)(page)
                }
                // Uses the same threshold as auto-scroll, so a single banner shows no indicator.
                if (uiState.value.banners.size > 1) {
                    PageIndicator(
                        pageCount = uiState.value.banners.size,
                        currentPage = pagerState.currentPage,
                        modifier = Modifier.padding(top = 6.dp),
                    )
                }
            }
        }
    }
}
