/*
 * Suspends forever, advancing the pager one page every three seconds; the modulo wraps the last
 * page back to 0, so page 2 of 3 goes to 0.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/**
 * Banner 自动轮播
 * 功能：根据当前页滚动到下一页，实现无限循环轮播
 */
internal suspend fun autoScrollBanners(pagerState: PagerState, ui: State<EquipmentUi>) {
    delay(3000)
    while (true) {
        val nextPage = (pagerState.currentPage + 1) % ui.value.banners.size
        pagerState.animateScrollToPage(nextPage)
        delay(3000)
    }
}
