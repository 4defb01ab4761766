package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.product.GreenButton

// Payment result screen: shows whether a payment succeeded and offers buttons
// to view the order list or return to the home page.
@Composable
fun PayResultScreen(navController: NavHostController, id: String?, result: String?) {
    // Anything other than an explicit "fail" counts as success.
    val success = result != "fail"
    Column(Modifier.fillMaxSize().background(Color.White), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        Spacer(Modifier.height(80.dp))
        // Icon and title both follow success, so a null or missing result also shows the success
        // state.
        Text(if (success) "✅" else "❌", fontSize = 64.sp)
        Spacer(Modifier.height(16.dp))
        Text(if (success) "支付成功" else "支付失败", color = UiTheme.TEXT_PRIMARY, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        // navigate() pushes the order list on top of this screen, so pressing back returns here.
        GreenButton("查看订单") { navController.navigate("order_list") }
        Spacer(Modifier.height(12.dp))
        // With no popUpTo or launchSingleTop, this adds another "index" entry rather than
        // returning to an existing one.
        GreenButton("返回首页") { navController.navigate("index") }
    }
}
