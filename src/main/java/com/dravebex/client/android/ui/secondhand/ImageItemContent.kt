/*
 * Renders one cell of the image grid: an 80dp rounded thumbnail of the picked image at the given
 * index, with a small close badge in its top-end corner. The image string from state is passed
 * with EnvManager.current.baseUrl to resolveImageUrl, and Coil loads the result. Tapping the badge
 * runs RemoveImageAction with the same state and index, which hands the view model the list
 * without that entry.
 */
package com.dravebex.client.android.ui.secondhand

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.resolveImageUrl

/**
 * Holds the context, state and view model once, so the grid can call invoke for each item index.
 */
internal class ImageItemContent(
    private val context: Context,
    private val state: State<SecondhandPublishState>,
    private val viewModel: SecondhandPublishViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        Box(
            Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)).background(SH_INPUT_BG),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop scales the image to fill the square cell and trims the overflow, and crossfade
            // fades the image in once it has loaded.
            AsyncImage(
                model = ImageRequest.Builder(context).data(
                    resolveImageUrl(
                        EnvManager.current.baseUrl,
                        state.value.images[index]
                    )
                ).crossfade(true).build(),
                contentDescription = null, modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Remove badge in the top-end corner
            Box(
                Modifier.align(Alignment.TopEnd).size(20.dp)
                    .background(Color(0x99000000), RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp))
                    .clickable(onClick = RemoveImageAction(viewModel, state, index)),
                contentAlignment = Alignment.Center
            ) {
                // A 12dp white icon, centred in the 20dp semi-transparent badge.
                Icon(Icons.Default.Close, null, modifier = Modifier.size(12.dp), tint = Color.White)
            }
        }
    }
}
