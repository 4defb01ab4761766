/*
 * Composable callable object that shows a video's duration as a small white label, e.g. a duration
 * of 42 is shown as "42s".
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.Video

internal class VideoDurationText(
    private val video: Video
) {
    @Composable
    operator fun invoke() {
        // The label is white at 11sp with 5dp horizontal and 1dp vertical padding and draws no
        // background itself.
        Text(
            "${video.duration}s",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
