/*
 * Draws the order summary card as a lazy list item from observed detail state, showing order
 * number, creation time and, when present, pay time, followed by a 12dp gap.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.InfoRow

// 订单摘要信息行
class RefundDetailOrderItem(
    private val ui: State<RefundDetailUi>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val currentUi = ui.value
        // A null order returns early, so neither the card nor the spacer is drawn.
        val o = currentUi.order ?: return
        // Order number falls back to id; creation time keeps its first 19 characters, and a null
        // time shows empty.
        CardBox(content = {
            InfoRow("订单编号", o.order_no ?: o.id)
            InfoRow("下单时间", o.create_time?.take(19) ?: "")
            if (!o.payTime.isNullOrBlank()) {
                InfoRow("付款时间", o.payTime)
            }
        })
        Spacer(Modifier.height(12.dp))
    }
}
