/*
 * Draws one refund status card inside a lazy list. The status is mapped to a class that chooses a
 * background and text colour pair, then the status title and description are shown on that
 * background, followed by a gap.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.MyRefund

@Composable
fun LazyItemScope.RefundDetailItem(refund: MyRefund) {
    val status = refund.status
    val statusClass = refundStatusClass(status)
    // Only the classes success, warning and danger get their own colours; any other value from
    // refundStatusClass falls back to the last branch for both background and text.
    val bg = when (statusClass) {
        "success" -> Color(0xFFE8F8EE)
        "warning" -> Color(0xFFFDF0E8)
        "danger" -> Color(0xFFFDECEC)
        else -> Color(0xFFF2F3F5)
    }
    // Uses the same class branches as bg, so the text colour always matches the card background.
    val fg = when (statusClass) {
        "success" -> Color(0xFF07C160)
        "warning" -> Color(0xFFFF8800)
        "danger" -> Color(0xFFFF4D4F)
        else -> Color(0xFF86909C)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = bg, shape = RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = refundStatusText(refund.status),
            color = fg,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = refundStatusDesc(refund.status),
            modifier = Modifier.padding(top = 6.dp),
            color = fg,
            fontSize = 12.sp
        )
    }
    // The spacer is emitted after the card, separating it from the next list item by 12 dp.
    Spacer(modifier = Modifier.height(12.dp))
}
