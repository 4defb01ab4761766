/*
 * Shows a checkout screen where the user picks one of two payment methods and starts payment
 * through OrderPayViewModel. The screen keeps only the chosen method itself. Loading, error and
 * result come from the view model's state flows. When result turns non-null, an effect goes to the
 * payment-result route and drops this screen from the back stack, so going back cannot reopen a
 * finished payment.
 */
package com.dravebex.client.android.ui.order

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.product.GreenButton
import kotlinx.coroutines.flow.collectLatest

@Composable
fun OrderPayScreen(navController: NavHostController, orderId: String?) {
    val vm: OrderPayViewModel = hiltViewModel()
    val loading by vm.loading.collectAsState()
    val error by vm.error.collectAsState()
    val result by vm.result.collectAsState()
    // If the context is not an Activity this is null, and the pay button then does nothing.
    val activity = LocalContext.current as? Activity

    // Only the two option handlers below change this, so vm.pay always gets 1 or 2. Starting at 1
    // preselects the first option.
    var payType by remember { mutableStateOf(1) } // 1=微信 2=支付宝

    // Keyed on result, so it runs again each time the value changes. While it is null, no payment
    // outcome exists yet and nothing happens.
    LaunchedEffect(result) {
        if (result != null) {
            // Any non-null value other than true counts as failure. For example, with orderId 42,
            // true gives pay_result?id=42&result=success and false gives
            // pay_result?id=42&result=fail.
            navController.navigate("pay_result?id=$orderId&result=${if (result==true) "success" else "fail"}") {
                // inclusive removes the order_pay entry itself as well as anything above it.
                popUpTo("order_pay?id=$orderId") { inclusive = true }
            }
        }
    }

    LaunchedEffect(Unit) {
        vm.error.collectLatest {
            // 错误仅展示在页面上
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "收银台") { navController.popBackStack() }
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)
        ) {
            Text("选择支付方式", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            PayOption(title = "微信支付", desc = "推荐使用微信支付", selected = payType == 1) { payType = 1 }
            Spacer(Modifier.height(8.dp))
            PayOption(title = "支付宝支付", desc = "推荐使用支付宝支付", selected = payType == 2) { payType = 2 }
        }
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.weight(1f))
            GreenButton(text = "立即支付", enabled = true) {
                // A tap is ignored without feedback when orderId or activity is missing. The
                // current payType value is read at tap time.
                if (orderId != null && activity != null) vm.pay(activity, orderId, payType)
            }
        }
        // The error text appears under the pay row only while error is non-null.
        error?.let { Spacer(Modifier.height(12.dp)); Text(it, color = Color(0xFFE53935), fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
    }
}

/**
 * Both the row and its radio button call the same onClick, so tapping either one selects the
 * option. The selected row gets a light green background instead of grey.
 */
@Composable
private fun PayOption(title: String, desc: String, selected: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(Color(if (selected) 0xFFE8F8EE else 0xFFF7F7F7))
        .clickable(onClick = onClick)
        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(title, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text(desc, color = Color(0xFF999999), fontSize = 11.sp)
        }
    }
}
