/*
 * Shows a fixed payment-success page for one order and sends the user onward; it reads no payment
 * state, so the success text appears for any order id passed in.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.product.GreenButton

@Composable
fun PayResultScreen(nav: NavHostController, orderId: String?) {
    // 模拟支付成功（正式可结合支付SDK）
    Column(
        Modifier
            .fillMaxSize()
            .background(BG),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back pops only this one entry, unlike the wallet button below, which rewrites the stack.
        TopBar("支付结果") { nav.popBackStack() }
        Spacer(Modifier.height(30.dp))
        Text("✅ 支付成功", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Green)
        Spacer(Modifier.height(20.dp))
        // A null orderId renders as "-" instead of the text "null".
        Text("订单号： ${orderId ?: "-"}", color = Gray)
        Spacer(Modifier.height(30.dp))
        GreenButton("返回钱包", onClick = {
            nav.navigate(Route.WALLET) {
                // The inclusive pop removes MAIN and every entry above it, this screen included,
                // before WALLET is pushed, so Back from the wallet cannot return here.
                popUpTo(Route.MAIN) { inclusive = true }
            }
        })
    }
}
