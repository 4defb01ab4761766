package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.MyVideo
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage

// Card for one of the user's videos: cover with a play badge and duration,
// then the title and creation time.
@Composable
private fun MyVideoCard(video: MyVideo, onClick: () -> Unit) {
    LureCard(Modifier.fillMaxWidth(), onClick = onClick) {
        Column {
            // The 4:3 ratio sets the height from the width, so 160dp wide gives 120dp tall. Black
            // shows wherever the cover does not paint.
            Box(
                Modifier.fillMaxWidth().aspectRatio(4f / 3f).background(Color.Black),
                contentAlignment = Alignment.Center,
            ) {
                NetworkImage(video.cover_url, Modifier.fillMaxSize(), emoji = "🎬")
                // Declared after the cover so it draws on top, centred by the Box.
                Box(
                    Modifier.size(34.dp)
                        .background(Color.Black.copy(alpha = 0.5f), CircleShape), Alignment.Center,
                ) { Text("▶", color = Color.White, fontSize = 13.sp) }
                // The duration badge appears only for a positive duration; zero or negative hides
                // it. The raw value is printed with an "s" suffix and no minute conversion, so 95
                // shows as "95s".
                if (video.duration > 0) {
                    // TopEnd overrides the Box's centre alignment. The first padding is a 6dp
                    // margin outside the background and the second pads inside it.
                    Text(
                        "${video.duration}s",
                        Modifier.align(Alignment.TopEnd).padding(6.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        color = Color.White, fontSize = 10.sp,
                    )
                }
            }
            Column(Modifier.padding(horizontal = 8.dp, vertical = 3.dp)) {
                Text(
                    video.title, color = Color(0xFF333333), fontSize = 13.sp, fontWeight = FontWeight.Medium,
                    maxLines = 2, overflow = TextOverflow.Ellipsis,
                )
                Text(
                    video.create_time, color = Color(0xFF999999), fontSize = 11.sp,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
