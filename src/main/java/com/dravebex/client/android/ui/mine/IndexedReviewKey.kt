/*
 * Adapts an index-and-review key function to an index-only lookup by reading the review from the
 * captured list.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReview

private class IndexedReviewKey(
    private val key: (Int, MyReview) -> Any?,
    private val items: List<MyReview>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
