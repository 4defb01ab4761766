package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.BasicField
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.product.GreenButton

// This file shows part of the order screens. It holds the refund status text
// and the review screen, which lets the user rate and comment on an order.

fun refundStatusDesc(status: Int) = when (status) {
    // Status codes 0 to 4 each map to a fixed message. Any other code gives an empty string rather
    // than an error, so callers show no text.
    0 -> "您的退款申请已提交，等待商家处理"
    1 -> "商家已同意退款，等待退款到账"
    2 -> "商家拒绝了您的退款申请"
    3 -> "退款处理中，预计1-3个工作日到账"
    4 -> "退款已原路退回，请注意查收"
    else -> ""
}

// ==================== 评价 ====================
@Composable
fun ReviewScreen(navController: NavHostController, orderId: String?) {
    // The rating starts at five stars and can only be set to 1 through 5 by the star row.
    var selectedStar by remember { mutableStateOf(5) }
    var comment by remember { mutableStateOf("") }
    val vm: ReviewListViewModel = hiltViewModel()
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5)), Arrangement.Top, Alignment.Start) {
        TopBar("评价", { navController.popBackStack() })
        CardBox {
            Text("评分", fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Spacer(Modifier.height(8.dp))
            // Tapping star n sets the rating to n, so stars 1 to n show filled.
            Row {
                (1..5).forEach { star -> Text(if (star <= selectedStar) "⭐" else "☆", modifier = Modifier.clickable { selectedStar = star }, fontSize = 24.sp) }
            }
            Spacer(Modifier.height(8.dp))
            BasicField("说点什么吧~", comment) { comment = it }
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth().background(Color.White).padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The weighted spacer takes the free width, pushing the button to the right edge.
            Spacer(Modifier.weight(1f))
            // The button is always enabled. With a null orderId a tap does nothing. The screen
            // pops only from the addReview callback.
            GreenButton("提交", enabled = true) { orderId?.let { vm.addReview(it, selectedStar, comment) { navController.popBackStack() } } }
        }
    }
}
