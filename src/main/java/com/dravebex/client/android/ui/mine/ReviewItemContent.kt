/*
 * Renders one row of the user's own reviews from a captured list under a fixed author label, with
 * no avatar and with reply and swipe actions turned off. A login request raised inside the row
 * navigates to the "login" route.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.MyReview
import com.dravebex.client.android.ui.pkg.CommentItemView

class ReviewItemContent(
    private val items: List<MyReview>,
    private val navController: NavHostController,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items; an index past the end throws.
        val r = items[i]
        // The body is trimmed, and a blank result becomes null, so a body of "  " shows no text at
        // all.
        CommentItemView(
            avatarUrl = null,
            authorName = "我",
            dateText = r.create_time,
            text = r.content.trim().ifEmpty { null },
            images = r.images,
            voiceUrl = r.voice_url,
            voiceDurationSec = r.voice_duration,
            showReplyAction = false,
            showSwipeActions = false,
            isOwn = true,
            onLoginRequired = {
                navController.navigate("login")
            },
            // Odd rows get a light grey background.
            modifier = Modifier.background(
                if (i % 2 == 1) Color(0xFFF7F7F7) else Color.Transparent,
            ),
        )
    }
}
