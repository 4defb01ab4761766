/*
 * Review-list state, with separate flags for refreshing, loading more and paging finished.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReview

data class MyReviewsUi(
    val loading: Boolean = true,
    val list: List<MyReview> = emptyList(),
    val refreshing: Boolean = false,
    val loadingMore: Boolean = false,
    val isFinished: Boolean = false,
)
