/*
 * Renders the banner strip as a horizontal pager of rounded, cropped images. The carousel creates
 * pager state whose page count reads the shared banner State. It starts the auto-scroll coroutine
 * only when two or more banners exist. It draws each page through EquipmentBannerItem, which
 * indexes the same list by page number, and a dot indicator below follows the pager's current
 * page.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.imgUrl
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import com.dravebex.client.android.ui.common.PageIndicator

/**
 * Banner 单页内容
 * 功能：加载当前页图片、实现 Crop 缩放（填充整个区域）
 */
internal class EquipmentBannerItem(
    private val ui: State<EquipmentUi>,
    private val env: EnvType,
) {

    /**
     * Runs inside the pager's page lambda, so page must be a valid index into the banners list
     * read from the State at that moment. The banner's image_url is passed with env to imgUrl, and
     * Coil loads the result with a crossfade.
     */
    @Composable
    fun PagerScope.Content(page: Int) {
        // A fixed 120dp height with Crop scales the image to cover the whole box and cuts off the
        // overflow, then the box is clipped to 8dp rounded corners.
        AsyncImage(
            model = ImageRequest.Builder(
                LocalContext.current
            ).data(
                imgUrl(
                    env,
                    ui.value.banners[page].image_url
                )
            ).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }


}

/**
 * Banner 轮播：自动翻页，多于一张时带页码指示
 */
@OptIn(ExperimentalFoundationApi::class)
internal class EquipmentBannerCarousel(
    private val uiState: State<EquipmentUi>,
    private val env: EnvType,
) {
    /**
     * Pads the strip inside a lazy list item and anchors the pager and its indicator at the top
     * start.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The page count is a lambda that reads the State, so a changed banner list changes
            // the page count without building a new pager state.
            val pagerState = rememberPagerState(pageCount = { uiState.value.banners.size })
            // Auto-scroll only when there is more than one banner
            if (uiState.value.banners.size > 1) {
                // Keyed on Unit, so it starts once while two or more banners exist and is
                // cancelled when the count drops to one. It is not restarted when banners change;
                // autoScrollBanners gets the State so it reads current values.
                LaunchedEffect(Unit) {
                    autoScrollBanners(pagerState, uiState)
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each page wraps the same State and env in a fresh EquipmentBannerItem and calls
                // its PagerScope extension through with.
                HorizontalPager(
                    state = pagerState,
                ) { page ->
                    with(EquipmentBannerItem(uiState, env)) { Content(page) }
                }
                // Uses the same threshold as the auto-scroll, so a single banner shows with
                // neither dots nor movement.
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
