/*
 * Renders one cell of the image grid on the publish screen: a square thumbnail with rounded
 * corners, plus a small close badge in the top-right corner. The thumbnail is loaded with Coil
 * from the entry at the given index of the current state's images, resolved against the current
 * environment's base URL. Tapping the badge removes that image through the view model. The class
 * is a composable function object, so the grid can take it directly as its item content.
 */
package com.dravebex.client.android.ui.article

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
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

class ImageGridItem(private val context: Context, private val uiState: State<PublishState>, private val viewModel: PublishViewModel) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, idx: Int) {
        // aspectRatio(1f) keeps each cell square at whatever width the grid column gives it.
        // Clipping before the background makes the grey fill and the image follow the 8 dp
        // corners.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF0F0F0)),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading uiState.value here ties the cell to state changes, and idx must be a valid
            // position in images. Crop fills the square and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(context).data(resolveImageUrl(EnvManager.current.baseUrl, uiState.value.images[idx])).crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Only the top-end corner and the opposite bottom-start corner are rounded. The
            // top-end corner matches the cell's clip, and the badge takes the index captured at
            // this composition.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .background(Color(0x99000000), RoundedCornerShape(topEnd = 8.dp, bottomStart = 8.dp))
                    .clickable(onClick = RemoveImageAction(viewModel, idx)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Default.Close, null, Modifier.size(12.dp), tint = Color.White)
            }
        }
    }
}
