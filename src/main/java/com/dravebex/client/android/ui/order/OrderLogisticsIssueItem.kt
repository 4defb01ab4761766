/*
 * Renders an order's logistics issue as a lazy-list card: a header row with the issue title and a
 * status label, then optional description and merchant-remark lines.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.UiTheme

@Composable
fun LazyItemScope.OrderLogisticsIssueItem(order: Order) {
    CardBox {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("查收异常", color = Color(0xFFE34D59), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The weighted spacer takes the leftover row width, which pushes the status label to
            // the right edge.
            Spacer(Modifier.weight(1f))
            // 物流异常处理状态：2=商家已确认，其余视为待商家确认。
            Text(
                if (order.logisticsIssueStatus == 2) "商家已确认" else "已申报·待商家确认",
                color = if (order.logisticsIssueStatus == 2) UiTheme.GREEN else Color(0xFFFF9500),
                fontSize = 12.sp
            )
        }
        // A null or blank description is skipped together with its spacer, so the card shrinks to
        // the header row alone when both optional fields are empty.
        if (!order.logisticsIssueDesc.isNullOrBlank()) {
            Spacer(Modifier.height(6.dp))
            // The !! cannot fail because the check above already excluded null.
            Text(order.logisticsIssueDesc!!, color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
        }
        if (!order.logisticsIssueRemark.isNullOrBlank()) {
            Spacer(Modifier.height(6.dp))
            // Unlike the description, the remark uses the default text color.
            Text("商家处理：${order.logisticsIssueRemark}", fontSize = 12.sp)
        }
    }
}
