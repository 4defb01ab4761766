/*
 * Screen state for the feedback list: loading flag plus shown records.
 */
package com.dravebex.client.android.ui.mine

data class FeedbackListUi(
    val loading: Boolean = false,
    val list: List<FeedbackItem> = emptyList()
)
