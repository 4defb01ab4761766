/*
 * Draws the logistics card on the order detail screen as an item body for a lazy list. Each time
 * it composes it reads the OrderDetailUi state and shows one row per shipment, with the carrier,
 * the tracking number and a toggle wired to ToggleShipmentAction. Where allowed, the row also has
 * an issue-report entry that opens the dialog through the shared issueDialog flag. Under the
 * single expanded shipment it lists the tracking events stored for it in logisticsMap.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravebex.client.android.data.remote.api.Order
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.UiTheme

class LogisticsInfoItem(
    private val ui: State<OrderDetailUi>,
    private val order: Order,
    private val vm: OrderDetailViewModel,
    private val issueDialog: MutableState<Boolean>,
) {
    /**
     * Declared as a LazyItemScope extension so the list can call it as an item body; the state is
     * read through value, so changes to it recompose the card.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        CardBox {
            Text("物流信息", fontSize = 14.sp, fontWeight = FontWeight.Bold)

            // The spacer comes before every shipment, including the first, which leaves an 8dp gap
            // under the title.
            ui.value.shipments.forEach { shipment ->
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        // A null carrier falls back to a fixed label, and a null tracking number
                        // to an empty line.
                        Text(shipment.carrierName ?: "快递", fontSize = 13.sp)
                        Text(shipment.trackingNo ?: "", fontSize = 11.sp, color = UiTheme.TEXT_HINT)
                    }
                    Text(
                        text = if (ui.value.expandedShipmentId == shipment.id) "收起" else "查物流",
                        color = UiTheme.GREEN,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .clickable(onClick = ToggleShipmentAction(vm, shipment))
                            .padding(4.dp),
                    )
                    // A shipment missing from canReport, or mapped to false, gets no report entry.
                    if (ui.value.canReport[shipment.id] == true) {
                        Spacer(Modifier.width(12.dp))
                        // An issue has already been reported for this order
                        val hasReport = (order.logisticsIssueStatus ?: 0) > 0
                        Text(
                            text = if (hasReport) "已申报" else "查收异常",
                            color = if (hasReport) Color(0xFFBBBBBB) else Color(0xFFFF9500),
                            fontSize = 12.sp,
                            modifier = Modifier
                                .clickable(
                                    onClick = remember(hasReport) { ShowIssueDialogAction(hasReport, issueDialog) }
                                )
                                .padding(4.dp),
                        )
                    }
                }

                // A single expandedShipmentId means at most one shipment shows its tracking at a
                // time.
                if (ui.value.expandedShipmentId == shipment.id) {
                    val result = ui.value.logisticsMap[shipment.id]
                    val data = result?.data
                    // A missing result, null data and an empty list all show the same no-tracking
                    // text.
                    if (data.isNullOrEmpty()) {
                        Text("暂无物流轨迹", color = UiTheme.TEXT_HINT, fontSize = 12.sp)
                    } else {
                        data.forEach { track ->
                            Spacer(Modifier.height(4.dp))
                            // ftime is preferred over time, and a track with neither shows an
                            // empty line.
                            val time = track.ftime ?: track.time ?: ""
                            Text(time, fontSize = 11.sp, color = UiTheme.TEXT_HINT)
                            // context is preferred over status, falling back to an empty string.
                            val desc = track.context ?: track.status ?: ""
                            Text(desc, fontSize = 12.sp, color = UiTheme.TEXT_SECONDARY)
                        }
                    }
                }
            }
        }
    }
}
