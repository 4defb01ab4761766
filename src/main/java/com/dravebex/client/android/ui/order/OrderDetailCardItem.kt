/*
 * Renders an order as a single lazy-list item by wrapping OrderDetailCardContent in a CardBox,
 * adding no layout of its own.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.ui.common.CardBox

@Composable
fun LazyItemScope.OrderDetailCardItem(order: Order) {
    CardBox {
        OrderDetailCardContent(order)
    }
}
