/*
 * Shows one order's counterparty name, or a fixed placeholder when that name is null, plus the
 * cancel or refund reason when there is one. Because state.value is read during composition, a
 * change to isSeller recomposes both rows. The order itself is fixed when the section is
 * constructed.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dravebex.client.android.data.remote.api.SecondhandOrder
import com.dravebex.client.android.ui.common.InfoRow

class OrderPartyInfoSection(private val order: SecondhandOrder, private val state: State<SecondhandOrderDetailState>) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The seller sees the buyer, the buyer sees the seller
        InfoRow(
            if (state.value.isSeller) "买家" else "卖家",
            if (state.value.isSeller) (order.buyerName ?: "匿名") else (order.sellerName ?: "匿名")
        )
        // A null, empty or whitespace-only reason leaves out the whole row.
        if (!order.cancelReason.isNullOrBlank()) {
            InfoRow("取消/退款原因", order.cancelReason)
        }
    }
}
