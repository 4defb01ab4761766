/*
 * Renders a 14 dp heart icon for a video's like state: a filled heart in the primary colour when
 * liked, otherwise an outlined heart in the placeholder colour.
 */
package com.dravebex.client.android.ui.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.ui.theme.LureColors

class LikeIcon(private val video: Video) {
    @Composable
    operator fun invoke() {
        // One isLiked check picks both the shape and the tint, so the two always match; the null
        // description keeps screen readers from announcing the icon.
        Icon(
            imageVector = if (video.isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (video.isLiked) LureColors.primary else LureColors.textPlaceholder
        )
    }
}
