/*
 * Shows a video's duration as small white text with an "s" suffix, taken as is from the video's
 * duration field.
 */
package com.dravebex.client.android.ui.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravebex.client.android.data.remote.api.Video

class VideoDurationLabel(
    private val video: Video,
) {

    @Composable
    fun Content() {
        Text(
            text = "${video.duration}s",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
            color = Color.White,
            fontSize = 10.sp,
        )
    }
}
