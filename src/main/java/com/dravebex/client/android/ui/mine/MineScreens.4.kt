package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.common.UiTheme

// Draws one post entry with its title, a status badge and a time label.
@Composable
private fun MyPostRow(title: String, status: Int, time: String) {
    Row(modifier = Modifier.fillMaxWidth().background(Color.White).clip(RoundedCornerShape(8.dp)).padding(12.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Column(Modifier.weight(1f)) {
            // Long titles stop at two lines and end with an ellipsis.
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Label, tint and text colour all come from the same status value, so they always
                // agree. The background sits before the padding, so the rounded tint covers the
                // padded area.
                Text(postStatus(status), modifier = Modifier.background(postStatusBg(status), RoundedCornerShape(4.dp)).padding(horizontal = 7.dp, vertical = 2.dp), color = postStatusColor(status), fontSize = 11.sp)
                // The weighted spacer takes the leftover width and pushes the time label to the
                // right edge.
                Spacer(Modifier.weight(1f))
                Text(time, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
            }
        }
    }
}
