package com.dravebex.client.android.ui.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.MyRefund
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.UiTheme

@Composable
fun RefundRow(r: MyRefund, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margin is also tappable.
    CardBox(modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            // A blank or whitespace-only order_no falls back to refund_no.
            val s = (if (r.order_no.isBlank()) r.refund_no else r.order_no)
            // weight(1f) lets the number shrink and ellipsize, so the status text always keeps its
            // width.
            Text(s, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = UiTheme.TEXT_PRIMARY, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.width(8.dp))
            Text(refundStatusText(r.status), fontSize = 12.sp, color = UiTheme.ORANGE, fontWeight = FontWeight.Medium)
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
            NetworkImage(r.image_url, Modifier.size(64.dp), "🛒", cornerRadius = 6)
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                val s2 = (if (r.reason.isBlank()) "退款申请" else r.reason)
                Text(s2, fontSize = 13.sp, color = UiTheme.TEXT_PRIMARY, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.Bottom, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    val amount = r.refund_amount
                    // A null amount renders as 0.0 instead of leaving the slot empty.
                    PriceText(amount ?: 0.0)
                    val createTime: String = r.create_time ?: ""
                    // Keeps only the first 19 characters of the time. Shorter values show whole,
                    // and a null time shows as empty text.
                    Text(if (createTime.length >= 19) createTime.substring(0, 19) else createTime, fontSize = 11.sp, color = UiTheme.TEXT_HINT)
                }
            }
        }
    }
}

fun refundStatusText(status: Int) = when (status) {
    0 -> "待处理"
    1 -> "已同意"
    2 -> "已拒绝"
    3 -> "退款中"
    4 -> "已退款"
    else -> "退款"
}

/**
 * Must stay in step with refundStatusText. Statuses 0 and 3 share "warning", and 1 and 4 share
 * "success".
 */
fun refundStatusClass(status: Int) = when (status) {
    0 -> "warning"
    1 -> "success"
    2 -> "danger"
    3 -> "warning"
    4 -> "success"
    else -> "default"
}
