/*
 * Shows the mall's banners as a horizontally swiped image carousel inside a lazy list item. The
 * page count and each image URL are read from the shared MallState on every recomposition. When
 * there is more than one banner, a coroutine advances the pager and a page indicator follows the
 * current page.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PageIndicator
import kotlinx.coroutines.delay

internal class MallBannerItem(
    private val state: State<MallState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The count lambda reads state.value, so the pager's page count follows later banner
        // updates rather than the size at first composition.
        val bannerPager = rememberPagerState { state.value.banners.size }
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Auto-scroll banners every 3 seconds
            if (state.value.banners.size > 1) {
                // Keyed on Unit, the loop starts once and is not restarted when banners change; it
                // is cancelled once the banner count drops to one or fewer, because the condition
                // removes it from composition.
                LaunchedEffect(Unit) {
                    while (true) {
                        delay(3000)
                        // Wraps back to the first page: with 3 banners, page 2 gives (2 + 1) % 3 =
                        // 0; the size is reread on each tick.
                        val next = (bannerPager.currentPage + 1) % state.value.banners.size
                        bannerPager.animateScrollToPage(next)
                    }
                }
            }

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                HorizontalPager(state = bannerPager) { page ->
                    NetworkImage(
                        url = state.value.banners[page].image_url,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),
                        contentScale = ContentScale.Crop,
                        cornerRadius = 8,
                    )
                }
                // Hidden for a single banner, the same condition that gates auto-scroll.
                if (state.value.banners.size > 1) {
                    PageIndicator(
                        count = state.value.banners.size,
                        currentPage = bannerPager.currentPage,
                        modifier = Modifier.padding(top = 6.dp),
                    )
                }
            }
        }
    }
}
