package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.product.GreenButton

@Composable
fun OrderConfirmScreen(
    navController: NavHostController,
    productId: String? = null,
    cartItemIds: String? = null,
    orderId: String? = null,
) {
    val vm: OrderConfirmViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // 选中的收货地址通过 savedStateHandle("address_id") 传回，读取后移除
    LaunchedEffect(Unit) {
        val saved = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.get<String>("address_id")
        if (!saved.isNullOrEmpty()) {
            vm.setAddressId(saved)
            navController.currentBackStackEntry?.savedStateHandle?.remove<String>("address_id")
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "确认订单", onBack = { navController.popBackStack() })
        // The full-screen spinner shows only before any items exist, so a reload keeps the current
        // list visible.
        when {
            ui.loading && ui.items.isEmpty() -> LoadingFull()
            // With no items and no load in progress, a retry screen is shown, falling back to
            // "订单为空" when there is no error text.
            ui.items.isEmpty() -> ErrorFull(message = ui.error ?: "订单为空") { vm.load() }
            else -> LazyColumn(modifier = Modifier.fillMaxSize().weight(1f).padding(5.dp)) {
                item { OrderConfirmHeader(ui, navController) }
                // Item ids must be unique, since LazyColumn rejects duplicate keys.
                items(ui.items, key = { it.id }) { item -> OrderItemRow(item) }
                item { OrderConfirmFooter(ui, vm) }
            }
        }
        // The bottom bar stays visible in every state, so errors also appear here above the total.
        Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
            ui.error?.let {
                Text(it, color = UiTheme.RED, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("合计：", color = UiTheme.TEXT_SECONDARY, fontSize = 13.sp)
                PriceText(ui.totalAmount, style = TextStyle(color = UiTheme.ORANGE, fontSize = 18.sp, fontWeight = FontWeight.Bold))
                Spacer(Modifier.weight(1f))
                // Disabling while submitting blocks a second submit before the first finishes.
                GreenButton(if (ui.submitting) "提交中..." else "提交订单", enabled = !ui.submitting) {
                    vm.submit { id -> navController.navigate(Routes.ORDER_PAY + "?order_id=$id") }
                }
            }
        }
    }
}
