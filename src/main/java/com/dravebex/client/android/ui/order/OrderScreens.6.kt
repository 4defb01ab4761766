package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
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

@Composable
fun RefundScreen(navController: NavHostController, orderId: String?) {
    // hiltViewModel scopes the view model to the current navigation entry.
    val vm: RefundDetailViewModel = hiltViewModel()
    var reason by remember { mutableStateOf("") }
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar("申请退款") { navController.popBackStack() }

        CardBox {
            Text("退款原因", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            BasicField("请输入退款原因", reason) { reason = it }
        }

        Spacer(Modifier.height(8.dp))

        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the free width, pushing the button to the right end of the
            // row.
            Spacer(Modifier.weight(1f))
            // Submitting does nothing when orderId is null, and the reason is passed even if
            // empty; the screen is popped only from the callback handed to applyRefund.
            GreenButton("提交", onClick = {
                if (orderId != null) vm.applyRefund(orderId, reason) { navController.popBackStack() }
            })
        }
    }
}

@Composable
fun PayResultScreen(nav: NavHostController, orderId: String?) {
    // 模拟支付成功（正式可结合支付SDK）
    Column(
        Modifier
            .fillMaxSize()
            .background(BG),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBar("支付结果") { nav.popBackStack() }
        Spacer(Modifier.height(30.dp))
        Text("✅ 支付成功", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Green)
        Spacer(Modifier.height(20.dp))
        // A null orderId is shown as "-" instead of the text "null".
        Text("订单号： ${orderId ?: "-"}", color = Gray)
        Spacer(Modifier.height(30.dp))
        GreenButton("返回钱包", onClick = {
            nav.navigate(Route.WALLET) {
                // Inclusive removes MAIN and every entry above it, including this result screen,
                // so Back from the wallet cannot return here.
                popUpTo(Route.MAIN) { inclusive = true }
            }
        })
    }
}
