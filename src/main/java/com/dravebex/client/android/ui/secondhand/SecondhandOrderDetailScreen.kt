/*
 * Shows the detail page of one second-hand order from the view model's state. Loading starts from
 * the order id, and a pending snackbar message is shown once and then cleared. The page stacks
 * white sections for the status header, tracking, item, order times, amounts and the other party
 * above a fixed bottom action row chosen by status and role. The ship and refund dialogs are drawn
 * over the page whenever their state flags are set. Each keystroke in a dialog goes back to the
 * view model through updateShipField, and submit is passed the screen's orderId.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandOrder
import com.dravebex.client.android.ui.common.InfoRow
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.NetworkImage

/**
 * SH_GREEN and SH_RED are internal, so other files in the module can use them; SH_GREEN colors the
 * status header, the primary action buttons and both dialog confirm buttons.
 */
internal val SH_GREEN = Color(0xFF07C160)
internal val SH_RED = Color(0xFFFF3B30)
private val SH_ORANGE = Color(0xFFFF9500)

/**
 * Opting in is required because CenterAlignedTopAppBar and TopAppBarDefaults are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecondhandOrderDetailScreen(
    navController: NavController,
    orderId: String?,
    viewModel: SecondhandOrderDetailViewModel = hiltViewModel(),
) {
    // The State object itself is kept so it can be handed to OrderPartyInfoSection, while the
    // delegated `state` below reads its current value on each recomposition.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val snackbarHost = remember { SnackbarHostState() }

    // Keyed on orderId, so a load runs again only when the id changes; a null id never triggers a
    // load.
    LaunchedEffect(orderId) { if (orderId != null) viewModel.load(orderId) }
    // showSnackbar suspends until the snackbar is dismissed, and only then is the message cleared.
    // Without the clear, the same text set again would leave the key unchanged, and this effect
    // would not rerun.
    LaunchedEffect(state.snackbarMessage) {
        state.snackbarMessage?.let { snackbarHost.showSnackbar(it); viewModel.clearSnackbar() }
    }

    Scaffold(
        topBar = { CenterAlignedTopAppBar(title = { Text("订单详情") }, navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, contentDescription = "返回") } }, colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)) },
        snackbarHost = { SnackbarHost(snackbarHost) },
        containerColor = Color(0xFFF7F8FA),
    ) { p ->
        if (state.isLoading) { LoadingFull(modifier = Modifier.padding(p)); return@Scaffold }
        // When loading has finished but no order is present, the scaffold body stays empty.
        val order = state.order ?: return@Scaffold
        Column(modifier = Modifier.fillMaxSize().padding(p)) {
            // weight(1f) gives the scrolling sections all height left over after the action row,
            // so BottomAction stays pinned below the scrolled content.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                // 状态头部
                Column(modifier = Modifier.fillMaxWidth().background(SH_GREEN).padding(16.dp)) {
                    Text(orderStatusText(order.orderStatus), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(orderStatusDesc(order.orderStatus), color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
                }
                // 物流信息
                if ((order.orderStatus ?: 0) >= 2 && !order.trackingNo.isNullOrBlank()) DetailSection("物流信息") { TrackingInfo(order) }
                // 物品信息
                DetailSection("物品信息") { ItemInfo(order) }
                // 订单信息
                DetailSection("订单信息") { OrderInfo(order) }
                // 金额明细
                DetailSection("金额明细") { AmountInfo(order) }
                // 对方信息
                DetailSection(if (state.isSeller) "买家信息" else "卖家信息") { OrderPartyInfoSection(order, stateDelegate)(this) }
                // Adds 80dp of blank space after the last section, at the end of the scrolled
                // content.
                Spacer(Modifier.height(80.dp))
            }
            // 底部操作
            BottomAction(order.orderStatus, state.isSeller,
                onPay = PayClickAction(orderId, viewModel),
                onCancel = CancelClickAction(orderId, viewModel),
                onShip = ShowShipPopupAction(viewModel),
                onConfirm = ConfirmClickAction(orderId, viewModel),
                onRefund = ShowRefundPopupAction(viewModel),
                onConfirmRefund = ConfirmRefundClickAction(orderId, viewModel))
        }
    }

    // 发货弹窗
    if (state.showShipPopup) ShipPopup(state, { viewModel.showShipPopup(false) }, { if (orderId != null) viewModel.submitShip(orderId) }, { f, v -> viewModel.updateShipField(f, v) })
    // 退货弹窗
    if (state.showRefundPopup) RefundPopup(state, { viewModel.showRefundPopup(false) }, { if (orderId != null) viewModel.submitRefund(orderId) }, { viewModel.updateShipField("refundReason", it) })
}

/**
 * Draws a white block with a bold title, an 8dp gap and the caller's content laid out in a
 * ColumnScope. The divider is emitted after the block, into the caller's column, so it separates
 * consecutive sections.
 */
@Composable
private fun DetailSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
        Text(title, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp)); content()
    }
    HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
}

/**
 * When carrierName is null, the carrier row falls back to carrierCode.
 */
@Composable
private fun TrackingInfo(order: SecondhandOrder) {
    InfoRow("物流公司", order.carrierName ?: order.carrierCode)
    InfoRow("物流单号", order.trackingNo)
    InfoRow("发货时间", order.shipTime)
}

/**
 * Puts a 64dp rounded cover image beside the title and price. A null title shows as empty text,
 * and a null productAmount prints as "¥0".
 */
@Composable
private fun ItemInfo(order: SecondhandOrder) {
    Row(verticalAlignment = Alignment.Top) {
        NetworkImage(order.coverUrl, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📦")
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(order.title ?: "", color = Color(0xFF333333), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Text("¥${order.productAmount ?: 0}", color = SH_RED, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The order number and creation time are always listed, even when null.
 */
@Composable
private fun OrderInfo(order: SecondhandOrder) {
    InfoRow("订单编号", order.orderNo)
    InfoRow("下单时间", order.createTime)
    // Each later time shows only once the order has reached that step.
    order.payTime?.let { InfoRow("付款时间", it) }
    order.receiveTime?.let { InfoRow("收货时间", it) }
    order.completeTime?.let { InfoRow("完成时间", it) }
    order.cancelTime?.let { InfoRow("取消时间", it) }
    order.refundTime?.let { InfoRow("退款时间", it) }
}

/**
 * The product and paid amounts always show, with a null amount printed as "¥0". The platform fee
 * and refund rows appear only when those values are non-null.
 */
@Composable
private fun AmountInfo(order: SecondhandOrder) {
    InfoRow("商品金额", "¥${order.productAmount ?: 0}")
    order.platformFee?.let { InfoRow("平台服务费", "¥$it") }
    InfoRow("实付金额", "¥${order.payAmount ?: 0}")
    order.refundAmount?.let { InfoRow("退款金额", "¥$it") }
}

/**
 * Maps the order status and the viewer's role to zero, one or two buttons aligned to the end. A
 * null status returns before the row is drawn, so no strip appears at all.
 */
@Composable
private fun BottomAction(status: Int?, isSeller: Boolean, onPay: () -> Unit, onCancel: () -> Unit, onShip: () -> Unit, onConfirm: () -> Unit, onRefund: () -> Unit, onConfirmRefund: () -> Unit) {
    if (status == null) return
    Row(modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        // The first matching branch wins. Status 0 shows cancel to both roles and pay to the buyer
        // only. Any other status/role pair, such as 6 for a buyer, leaves this row empty but still
        // drawn as a padded white strip.
        when {
            // Cancel is emitted before pay, and with Arrangement.End the buyer sees pay as the
            // rightmost button; the seller gets only cancel.
            status == 0 -> { ActionBtn("取消订单", Color(0xFF999999), onCancel); if (!isSeller) ActionBtn("立即付款", SH_GREEN, onPay) }
            isSeller && status == 1 -> ActionBtn("去发货", SH_GREEN, onShip)
            !isSeller && status == 1 -> ActionBtn("取消订单", Color(0xFF999999), onCancel)
            // At status 2 a buyer gets two buttons, refund first and confirm receipt rightmost.
            !isSeller && status == 2 -> { ActionBtn("拒收/退款", Color(0xFF999999), onRefund); ActionBtn("确认收货", SH_GREEN, onConfirm) }
            !isSeller && status == 3 -> ActionBtn("申请退货", Color(0xFF999999), onRefund)
            // Status 6 matches only for a seller, whose button confirms the refund.
            isSeller && status == 6 -> ActionBtn("确认退款", SH_GREEN, onConfirmRefund)
        }
    }
}

/**
 * The start padding comes before the background, so the 8dp gap between buttons stays untinted.
 * Clickable comes after it, so the whole tinted box, inner padding included, takes taps. The fill
 * is the label color at 10% alpha.
 */
@Composable
private fun ActionBtn(text: String, color: Color, onClick: () -> Unit) {
    Box(modifier = Modifier.padding(start = 8.dp).background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp)).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 7.dp)) {
        Text(text, color = color, fontSize = 13.sp)
    }
}

/**
 * Each of the three fields reports edits as a key and value pair, and the screen passes both to
 * viewModel.updateShipField. The confirm button is disabled while state.isSubmitting is true, and
 * both an outside tap and the cancel button call onDismiss.
 */
@Composable
private fun ShipPopup(state: SecondhandOrderDetailState, onDismiss: () -> Unit, onSubmit: () -> Unit, onUpdate: (String, String) -> Unit) {
    AlertDialog(onDismissRequest = onDismiss, confirmButton = { Button(onClick = onSubmit, enabled = !state.isSubmitting, colors = ButtonDefaults.buttonColors(containerColor = SH_GREEN)) { Text("确认发货") } }, dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }, title = { Text("填写发货信息") },
    text = { Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(state.carrierCode, onValueChange = { onUpdate("carrierCode", it) }, modifier = Modifier.fillMaxWidth(), label = { Text("物流公司编码") }, singleLine = true)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(state.carrierName, onValueChange = { onUpdate("carrierName", it) }, modifier = Modifier.fillMaxWidth(), label = { Text("物流公司名称") }, singleLine = true)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(state.trackingNo, onValueChange = { onUpdate("trackingNo", it) }, modifier = Modifier.fillMaxWidth(), label = { Text("物流单号") }, singleLine = true)
    } })
}

/**
 * Has one multi-line field, 80dp tall, for the reason. The screen writes it through
 * updateShipField under the "refundReason" key, and confirm is disabled while a submit is in
 * progress.
 */
@Composable
private fun RefundPopup(state: SecondhandOrderDetailState, onDismiss: () -> Unit, onSubmit: () -> Unit, onUpdate: (String) -> Unit) {
    AlertDialog(onDismissRequest = onDismiss, confirmButton = { Button(onClick = onSubmit, enabled = !state.isSubmitting, colors = ButtonDefaults.buttonColors(containerColor = SH_GREEN)) { Text("确认") } }, dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }, title = { Text("申请退货/退款") },
    text = { OutlinedTextField(state.refundReason, onValueChange = { onUpdate(it) }, modifier = Modifier.fillMaxWidth().height(80.dp), label = { Text("退货原因") }, singleLine = false) })
}
