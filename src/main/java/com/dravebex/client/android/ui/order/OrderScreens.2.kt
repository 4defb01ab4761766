package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.data.remote.api.orderStatusText
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.product.GreenButton

// ── 订单卡片：标题“订单号 xxx”+状态文字 / 横向商品图 /价格+数量 /底部按钮 ──
@Composable
fun OrderCard(o: Order, navController: NavHostController, onClick: () -> Unit, onConfirm: ((Order) -> Unit)? = null) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        // 标题行：订单号（左） + 状态文字（右橙）
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Falls back to the id when order_no is null.
            Text("订单号 " + (o.order_no ?: o.id), color = UiTheme.TEXT_HINT, fontSize = 12.sp)
            Spacer(Modifier.weight(1f))
            Text(orderStatusText(o.status), color = UiTheme.ORANGE, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(8.dp))

        // 横向展开商品图，最多展示 5 张
        val itemImgs: List<String> = (o.items ?: emptyList())
            .mapNotNull { it.image_url }
            .filter { it.isNotBlank() }
        if (itemImgs.isNotEmpty()) {
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.Top,
            ) {
                // Only the first five usable images are drawn, even though the row scrolls; items
                // with a null or blank image_url were already dropped, so the images can number
                // fewer than the items.
                for (p in itemImgs.take(5)) {
                    NetworkImage(
                        url = p,
                        modifier = Modifier.size(56.dp).padding(end = 6.dp),
                        placeholder = "🛒",
                        cornerRadius = 6,
                    )
                }
            }
        } else {
            // With no usable image, a single placeholder keeps the card the same height as cards
            // that have images.
            NetworkImage(null, Modifier.size(56.dp), "🛒", cornerRadius = 6)
        }
        Spacer(Modifier.height(8.dp))

        // 中间行：商品金额(橙) + 共 N 件商品（左） ｜ 按钮们（右）
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
            // The weighted column takes the spare width, which keeps the buttons at the right
            // edge.
            Column(Modifier.weight(1f)) {
                // 金额：优先实付金额，否则取商品金额
                val money = o.pay_amount ?: o.productAmount ?: 0.0
                PriceText(money, TextStyle(color = UiTheme.ORANGE, fontSize = 15.sp, fontWeight = FontWeight.Bold))
                Spacer(Modifier.height(2.dp))
                // An explicit itemCount wins; otherwise the quantities are summed (qty 2 and 3
                // give 5), and a null items list gives 0.
                val cnt = o.itemCount ?: o.items?.sumOf { it.qty } ?: 0
                Text("共 $cnt 件商品", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                Spacer(Modifier.height(2.dp))
                // Keeps only the first ten characters of create_time; a shorter string is shown
                // whole, and null shows as empty.
                val date = (o.create_time ?: "").let { if (it.length >= 10) it.substring(0, 10) else it }
                Text(date, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
            }
            // 右下按钮（依状态）
            if (o.status == 0) {  // 待付款：显示“去支付”
                GreenButton("去支付", Modifier, true, radius = 4.dp, onClick = { navController.navigate("order_pay?id=${o.id}") })
                Spacer(Modifier.width(8.dp))
            }
            // The confirm button appears only when the caller passes onConfirm, so lists without a
            // handler never show it.
            if (o.status == 2 && onConfirm != null) {  // 已发货：可确认收货
                GreenButton("确认收货", Modifier, true, radius = 4.dp, onClick = { onConfirm(o) })
                Spacer(Modifier.width(8.dp))
            }
            // "Details" runs the same onClick as tapping the card.
            GreenButton("详情", radius = 4.dp, onClick = { onClick() })
        }
    }
}
