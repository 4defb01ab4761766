/*
 * Adds one row per refund in the list state to a lazy list, each opening the refund detail route
 * on tap, with an 8dp gap after every row.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * RefundListContent — LazyColumn 主体部分
 *
 * 从 RefundListScreen 提取的列表内容：退款列表行。
 */
private class RefundListContent(
    private val ui: State<RefundListUi>,
    private val navController: NavHostController
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val list = ui.value.list
        // The route passes refund.orderId, not a refund id, as the id query argument.
        listScope.items(list) { refund ->
            RefundRow(
                refund,
                { navController.navigate("refund_detail?id=${refund.orderId}") }
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}
