/*
 * Report dialog callback. It closes the dialog first, then, if an item id exists, sends the chosen
 * violation type, reason and description to the view model's report, naming the item's customer as
 * the reported party.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.SecondhandItem

class SecondhandReportSubmitHandler(
    private val itemId: String?,
    private val showReport: MutableState<Boolean>,
    private val viewModel: SecondhandDetailViewModel,
    private val item: SecondhandItem,
) : (String, String, String) -> Unit {
    override fun invoke(violationType: String, reportReason: String, description: String) {
        // Closed before the id check, so the dialog disappears even when no report is sent.
        showReport.value = false
                        if (itemId != null) {
                            // A null customer_id is sent as an empty string, and the completion
                            // callback does nothing.
                            viewModel.report(
                                itemId = itemId,
                                reportedId = item.customer_id.orEmpty(),
                                violationType = violationType,
                                reportReason = reportReason,
                                description = description,
                                onDone = {}
                            )
                        }
    }
}
