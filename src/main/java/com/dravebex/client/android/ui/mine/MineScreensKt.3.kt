package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.MyReport
import com.dravebex.client.android.ui.common.UiTheme

// One report entry as a tappable card with its type, target, status and time.
@Composable
internal fun ReportRow(report: MyReport, onClick: () -> Unit) {
    // Padding comes last, so the 12.dp inset lies inside the tappable area. Clip comes after
    // background, so it bounds the ripple and the content.
    Row(
        Modifier.fillMaxWidth().background(Color.White).clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(12.dp)
    ) {
        Column(Modifier.weight(1f)) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // With weight(1f), the group label takes only the space the violation text leaves.
                // When both are long, the group label is cut short first.
                Text(
                    reportGroupText(report.report_type),
                    Modifier.weight(1f),
                    color = UiTheme.GREEN,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // If there is no violation type, the label is not shown and the group label fills
                // the row.
                if (report.violation_type.isNotEmpty()) Text(
                    reportViolationText(report.violation_type),
                    color = UiTheme.TEXT_PRIMARY,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.height(6.dp))
            // An empty title shows "-" so the card keeps its title line.
            Text(
                report.target_title.ifEmpty { "-" },
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Text(
                    reportStatus(report.handle_status),
                    color = reportStatusColor(report.handle_status),
                    fontSize = 11.sp
                )
                // This spacer pushes the time to the right edge. If the time is empty, nothing is
                // shown there.
                Spacer(Modifier.weight(1f))
                if (report.create_time.isNotEmpty()) Text(
                    report.create_time,
                    color = UiTheme.TEXT_HINT,
                    fontSize = 11.sp
                )
            }
        }
    }
}
