/*
 * Fills a LazyRow with one text chip per status and label pair. Tapping a chip calls
 * viewModel.filterStatus with that status. A chip looks selected only when its status equals the
 * state's currentStatus. So the highlight follows the view model's state, not the tap itself.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** LazyRow content: one clickable chip per status tab, highlighted when it is the current status. */
internal class SecondhandStatusTabsScope(
    private val statusTabs: List<Pair<Int, String>>,
    private val stateDelegate: State<SecondhandOrderListState>,
    private val viewModel: SecondhandOrderListViewModel,
) : (LazyListScope) -> Unit {
    /**
     * Chips appear in statusTabs order. If two pairs share a status, both chips highlight
     * together.
     */
    override fun invoke(scope: LazyListScope) {
        // Each Pair is split into its status and label. With no key given, chips are tracked by
        // position.
        scope.items(statusTabs) { (status, label) ->
            val selected = stateDelegate.value.currentStatus == status
            // Background comes before clickable and padding in the chain. So the rounded fill and
            // the tap target both cover the padded area.
            Text(
                text = label,
                fontSize = 12.sp,
                color = if (selected) Color.White else Color(0xFF666666),
                modifier =
                    Modifier
                        .background(
                            if (selected) SH_GREEN else Color(0xFFF2F2F2),
                            RoundedCornerShape(14.dp),
                        ).clickable(onClick = { viewModel.filterStatus(status) })
                        .padding(horizontal = 12.dp, vertical = 5.dp),
            )
        }
    }
}
