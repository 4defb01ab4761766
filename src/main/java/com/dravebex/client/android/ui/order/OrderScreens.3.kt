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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme.TEXT_HINT
import com.dravebex.client.android.ui.common.UiTheme.TEXT_PRIMARY
import com.dravebex.client.android.ui.common.UiTheme.TEXT_SECONDARY
import com.dravebex.client.android.ui.product.GreenButton

@Composable
fun OrderDetailScreen(navController: NavHostController, id: String?) {
    val vm: OrderDetailViewModel = hiltViewModel()
    val state by vm.ui.collectAsStateWithLifecycle()
    // Keyed on id, so a new id reloads the order. A null id never loads, and the retry below then
    // does nothing.
    LaunchedEffect(id) { if (id != null) vm.load(id) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("订单详情", onBack = { navController.popBackStack() })
        val s = state
        // The full-screen spinner only shows before any order exists. A reload with an order
        // already in state keeps the content visible.
        if (s.loading && s.order == null) LoadingFull()
        else if (s.order == null) ErrorFull(message = s.error) { id?.let(vm::load) }
        else {
            // This branch is only reached when s.order is non-null. s is a local snapshot taken
            // once per composition, so the value cannot change between the check and this line.
            val order = s.order!!
            // These flags are remembered only inside this branch. If the order becomes null (error
            // state), they are dropped and both dialogs start closed when the order returns.
            val showIssueDialog = remember { mutableStateOf(false) }
            val issueDesc = remember { mutableStateOf("") }
            val showConfirmDialog = remember { mutableStateOf(false) }
            // weight(1f) gives the list the remaining height, so the action bar after it stays
            // pinned at the bottom instead of being pushed off-screen.
            LazyColumn(Modifier.fillMaxSize().weight(1f)) {
                // Product
                item {
                    Card(
                        Modifier.fillMaxWidth().padding(12.dp),
                        RoundedCornerShape(12.dp),
                        CardDefaults.cardColors(containerColor = Color.White),
                        CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Text(order.productTitle ?: "商品", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = TEXT_PRIMARY)
                            Text("SKU: ${order.skuName ?: ""}", fontSize = 12.sp, color = TEXT_SECONDARY)
                        }
                    }
                }
                item {
                    Text("金额", fontSize = 13.sp, color = TEXT_PRIMARY,
                        modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                }
                // Amount
                item {
                    Card(
                        Modifier.fillMaxWidth().padding(12.dp),
                        RoundedCornerShape(12.dp),
                        CardDefaults.cardColors(containerColor = Color.White),
                        CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Row(verticalAlignment = Alignment.Bottom) {
                                // A missing amount renders as "-" rather than zero, so absent
                                // values are not mistaken for 0.
                                Text("实付 ${order.payAmount?.toMoneyStr() ?: "-"}", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = RED)
                                Spacer(Modifier.width(10.dp))
                                Text("共 ${order.totalAmount?.toMoneyStr() ?: "-"}", fontSize = 13.sp, color = TEXT_HINT)
                            }
                            Text("配送费 ${order.dispatchAmount?.toMoneyStr() ?: "-"} · 积分抵扣 ${order.pointsDeduction?.toMoneyStr() ?: "-"} · 优惠券 ${order.couponDeduction?.toMoneyStr() ?: "-"} · 运费险 ${order.insuranceAmount?.toMoneyStr() ?: "-"}",
                                fontSize = 11.sp, color = TEXT_HINT)
                        }
                    }
                }
                item {
                    Text("配送信息", fontSize = 13.sp, color = TEXT_PRIMARY,
                        modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                }
                // Recipient
                item {
                    Card(
                        Modifier.fillMaxWidth().padding(12.dp),
                        RoundedCornerShape(12.dp),
                        CardDefaults.cardColors(containerColor = Color.White),
                        CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Text("${order.recipientName ?: ""} ${order.recipientPhone ?: ""}", color = TEXT_PRIMARY, fontSize = 13.sp)
                            Text("${order.recipientProvince ?: ""} ${order.recipientCity ?: ""} ${order.recipientDistrict ?: ""} ${order.recipientAddress ?: ""}",
                                color = TEXT_SECONDARY, fontSize = 11.sp)
                            // The logistics line appears only when a tracking code is present. A
                            // company without a code shows nothing.
                            order.logisticsCode?.let { Text("物流：${order.logisticsCompany ?: ""} ${it}", color = TEXT_SECONDARY, fontSize = 11.sp) }
                        }
                    }
                }
                item {
                    Text("状态", fontSize = 13.sp, color = TEXT_PRIMARY,
                        modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                }
                // Timeline
                item {
                    Card(
                        Modifier.fillMaxWidth().padding(12.dp),
                        RoundedCornerShape(12.dp),
                        CardDefaults.cardColors(containerColor = Color.White),
                        CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            // Each timeline row appears only when its time is set, in this fixed
                            // order, whatever the actual timestamps.
                            order.createTime?.let { Text("下单 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                            order.payTime?.let   { Text("付款 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                            order.shipTime?.let  { Text("发货 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                            order.receiveTime?.let { Text("签收 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                            order.completeTime?.let{ Text("完成 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                            order.cancelTime?.let { Text("取消 $it", fontSize = 11.sp, color = TEXT_SECONDARY) }
                        }
                    }
                }
                item {
                    Text("订单信息", fontSize = 13.sp, color = TEXT_PRIMARY,
                        modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                }
                // Order info
                item {
                    Card(
                        Modifier.fillMaxWidth().padding(12.dp),
                        RoundedCornerShape(12.dp),
                        CardDefaults.cardColors(containerColor = Color.White),
                        CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Text("订单号 ${order.id}", fontSize = 11.sp, color = TEXT_SECONDARY)
                        }
                    }
                }
                // 查收异常处理状态，仅在已申报时展示
                if ((order.logisticsIssueStatus ?: 0) > 0) {
                    // A null status counts as 0, so this section stays hidden until a positive
                    // status is reported.
                    item {
                        Text("查收异常", fontSize = 13.sp, color = TEXT_PRIMARY,
                            modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                    }
                    item {
                        Card(
                            Modifier.fillMaxWidth().padding(12.dp),
                            RoundedCornerShape(12.dp),
                            CardDefaults.cardColors(containerColor = Color.White),
                            CardDefaults.cardElevation(defaultElevation = 1.dp)
                        ) {
                            Column(Modifier.padding(16.dp)) {
                                // The ?: "" covers both a null status and a lookup that yields
                                // null, leaving an empty line instead of failing.
                                Text(order.logisticsIssueStatus?.let { LOGISTICS_ISSUE_HINT[it] } ?: "", fontSize = 11.sp, color = TEXT_HINT)
                            }
                        }
                    }
                }
                // 物流时间轴
                if (s.shipments.isNotEmpty()) {
                    item {
                        Text("物流轨迹", fontSize = 13.sp, color = TEXT_PRIMARY,
                            modifier = Modifier.padding(start = 12.dp, top = 8.dp))
                    }
                    item {
                        Column(Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(10.dp)).padding(8.dp)) {
                            // Non-empty is guaranteed by the enclosing check. The last element is
                            // treated as the latest, so this relies on the shipments list order.
                            val latest = s.shipments.last()
                            Text("${latest.logisticsCompany ?: ""} · ${latest.status ?: ""}",
                                fontSize = 11.sp, color = TEXT_SECONDARY)
                            // An empty list shows one placeholder for both "still loading" and "no
                            // tracking yet". The two cases are not distinguished.
                            if (s.logistics.isNotEmpty()) {
                                s.logistics.forEach { log ->
                                    Text("${log.time ?: ""} · ${log.desc ?: ""}", fontSize = 10.sp, color = TEXT_HINT)
                                }
                            } else {
                                Text("轨迹加载中或暂无", fontSize = 10.sp, color = TEXT_HINT)
                            }
                            TextButton(onClick = { vm.loadLogistics(order.id) }) { Text("刷新物流") }
                            // The issue dialog can only be opened from here, so it is reachable
                            // only when at least one shipment exists.
                            TextButton(onClick = { showIssueDialog.value = true }) { Text("申报查收异常") }
                        }
                    }
                }
            }
            // Bottom action bar
            val oid = order.id
            // Sits outside the LazyColumn, so the actions do not scroll with the content.
            Row(
                Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // Only statuses 0 to 3 get buttons. Any other value leaves the bar empty.
                when (order.status) {
                    0 -> {
                        // Back navigation happens in the callback handed to cancel, not right
                        // after the tap.
                        GreenButton("取消订单") { vm.cancel(oid) { navController.popBackStack() } }
                        Spacer(Modifier.width(8.dp))
                        GreenButton("去支付", primary = true) { navController.navigate("order_pay?id=$oid") }
                    }
                    // Status 1 offers only a refund, with no confirm-receipt button.
                    1 -> GreenButton("申请退款") { navController.navigate("refund?order_id=$oid") }
                    2 -> {
                        // Opens a confirmation dialog first instead of calling confirmReceipt
                        // directly.
                        GreenButton("确认收货", primary = true) { showConfirmDialog.value = true }
                        // 查收异常已确认（2）时可直接申请退款
                        if (order.logisticsIssueStatus == 2) {
                            Spacer(Modifier.width(8.dp))
                            GreenButton("申请退款") { navController.navigate("refund?order_id=$oid") }
                        }
                    }
                    3 -> GreenButton("评价", primary = true) { navController.navigate("review?order_id=$oid") }
                }
            }

            // 申报查收异常弹窗
            if (showIssueDialog.value) {
                // Dismissing or cancelling clears the typed text. Submitting closes the dialog
                // only when the view model invokes the callback.
                AlertDialog(
                    onDismissRequest = { showIssueDialog.value = false; issueDesc.value = "" },
                    confirmButton = {
                        TextButton(onClick = {
                            vm.submitLogisticsIssue(oid, issueDesc.value) { showIssueDialog.value = false }
                        }) { Text("提交申报") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showIssueDialog.value = false; issueDesc.value = "" }) { Text("取消") }
                    },
                    title = { Text("申报查收异常") },
                    text = {
                        Column {
                            Text("如货物长时间未送达、轨迹异常或疑似丢失，可申报查收异常。商家确认后即可申请退款，无需先确认收货。",
                                color = TEXT_SECONDARY, fontSize = 12.sp)
                            Spacer(Modifier.height(8.dp))
                            OutlinedTextField(
                                value = issueDesc.value,
                                onValueChange = { if (it.length <= 500) issueDesc.value = it },
                                modifier = Modifier.fillMaxWidth().height(120.dp),
                                placeholder = { Text("物流异常描述：如 3 天仍停留同一地轨迹") },
                                maxLines = 5
                            )
                            // Counts characters as UTF-16 units, matching the 500 limit above.
                            Text("${issueDesc.value.length}/500", color = TEXT_HINT, fontSize = 11.sp)
                        }
                    }
                )
            }

            // 确认收货二次确认弹窗
            if (showConfirmDialog.value) {
                // The dialog stays open until confirmReceipt invokes its callback. Repeated taps
                // in the meantime each call confirmReceipt.
                AlertDialog(
                    onDismissRequest = { showConfirmDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            vm.confirmReceipt(oid) { showConfirmDialog.value = false }
                        }) { Text("确认收货") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showConfirmDialog.value = false }) { Text("取消") }
                    },
                    title = { Text("确认收货") },
                    text = {
                        Text("确认已收到商品？收货后将不能直接退款；如货物长时间未送达、轨迹异常，或收货后发现丢失/损坏，请先申报查收或申请物流损坏退款。",
                            color = TEXT_PRIMARY, fontSize = 13.sp)
                    }
                )
            }
        }
    }
}
