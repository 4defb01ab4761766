/*
 * Immutable screen state for the review list, which starts as loading with no items.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.MyReview

data class ReviewListUi(
    val loading: Boolean = true,
    val list: List<MyReview> = emptyList(),
    val error: String? = null,
)
