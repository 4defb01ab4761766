/*
 * Renders a fishing spot's images as a swipeable pager inside a lazy list item, with a dot
 * indicator when there is more than one image. The image list comes from splitting the spot's
 * comma-separated image_urls string, and each page loads its image through Coil after resolving it
 * against baseUrl. Tapping a page writes the whole list and the tapped index into the shared
 * previewImages and previewIndex states, which the caller owns.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.data.remote.api.FishingSpot
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.theme.LureColors

/**
 * The two mutable states belong to the caller; this class only assigns them and never clears them.
 */
class SpotImagesItem(
    private val spot: FishingSpot,
    private val baseUrl: String,
    private val previewImages: MutableState<List<String>?>,
    private val previewIndex: MutableIntState
) {
    @Composable
    fun LazyItemScope.Content() {
        // Example: "a.jpg,,b.jpg" splits into three parts, and the empty one is dropped, leaving
        // a.jpg and b.jpg. Parts are not trimmed, so " b.jpg" keeps its space. A null image_urls
        // yields no images.
        val images = spot.image_urls.orEmpty().split(",").filter { it.isNotBlank() }
        // With no images the item emits nothing, so it takes no space in the list.
        if (images.isEmpty()) return

        val pagerState = rememberPagerState(pageCount = { images.size })
        Column(Modifier.fillMaxWidth()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 4.dp).height(220.dp)
            ) { page ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(resolveImageUrl(baseUrl, images[page]))
                        .crossfade(true).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The list and the index are written together so the preview can open on
                        // the tapped page. Because indication is null, the tap shows no ripple.
                        previewImages.value = images
                        previewIndex.intValue = page
                    },
                    contentScale = ContentScale.Crop
                )
            }
            // A single image gets no indicator.
            if (images.size > 1) {
                // Page indicator: the current page's dot is wider and highlighted
                Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                    // Example: with three images and page 1 current, the dots are 6, 12 and 6 dp
                    // wide, and only the middle one is LureColors.green.
                    repeat(images.size) { i ->
                        Box(Modifier.padding(horizontal = 3.dp).size(width = if (pagerState.currentPage == i) 12.dp else 6.dp, height = 6.dp).clip(RoundedCornerShape(3.dp)).background(if (pagerState.currentPage == i) LureColors.green else Color(0xFFDDDDDD)))
                    }
                }
            }
        }
    }
}
