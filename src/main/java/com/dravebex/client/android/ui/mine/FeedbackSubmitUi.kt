/*
 * Form state for submitting feedback, including progress, completion and error message.
 */
package com.dravebex.client.android.ui.mine

data class FeedbackSubmitUi(
    val type: String = "功能建议",
    val contact: String = "",
    val images: List<String> = emptyList(),
    val submitting: Boolean = false,
    val submitted: Boolean = false,
    val error: String? = null
)
