/*
 * Renders one refund's details as a card followed by a 12dp gap; it holds a fixed MyRefund rather
 * than state, so it shows whatever refund it was built with.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.data.remote.api.MyRefund
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.InfoRow

// 退款信息行
class RefundDetailRefundItem(
    private val r: MyRefund
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null or blank reason shows "无" and a blank refund number falls back to id; creation
        // time keeps its first 19 characters, while description, handle time, refund time and
        // reject reason rows appear only when non-blank.
        CardBox(content = {
            InfoRow(
                "退款原因",
                r.reason.takeUnless { it.isNullOrBlank() } ?: "无",
            )
            if (!r.description.isNullOrBlank()) InfoRow("补充说明", r.description)
            InfoRow(
                "退款单号",
                r.refund_no.takeUnless { it.isNullOrBlank() } ?: r.id,
            )
            InfoRow("申请时间", r.create_time?.take(19) ?: "")
            if (!r.handle_time.isNullOrBlank()) InfoRow("处理时间", r.handle_time)
            if (!r.refund_time.isNullOrBlank()) InfoRow("退款到账时间", r.refund_time)
            if (!r.reject_reason.isNullOrBlank()) InfoRow("拒绝原因", r.reject_reason)
        })
        Spacer(Modifier.height(12.dp))
    }
}
