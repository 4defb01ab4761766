package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.common.UiTheme

// ==== 收藏夹 ====

@Composable
private fun FavoritesSidebar(
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the start-side corners are rounded. Both shadow and clip use this one shape so their
    // outlines match.
    val shape = RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
    // Shadow comes before clip so it is drawn outside the rounded outline instead of being cut
    // off. Background comes after clip so it takes the rounded corners. The 30dp width is set
    // inside whatever the caller's modifier allows.
    Column(
        modifier = modifier
            .shadow(4.dp, shape)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.95f))
            .width(30.dp)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // FAV_TABS order sets the tab order. Selection matches on key, never on label.
        FAV_TABS.forEach { (key, label) ->
            val sel = selected == key
            // The whole row is clickable, not just the highlighted pill.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(key) },
                contentAlignment = Alignment.Center,
            ) {
                // Tab label is drawn vertically, one character per line
                Column(
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (sel) UiTheme.GREEN else Color.Transparent)
                        .padding(horizontal = 3.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each Char gets its own Text line. An empty label leaves a padded but blank
                    // tab.
                    label.forEach { ch ->
                        Text(
                            ch.toString(),
                            color = if (sel) Color.White else Color(0xFF666666),
                            fontSize = 11.sp,
                            fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal,
                            lineHeight = 15.sp,
                        )
                    }
                }
            }
        }
    }
}
