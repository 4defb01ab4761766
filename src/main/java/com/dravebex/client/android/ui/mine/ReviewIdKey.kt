/*
 * Key function that uses the review's id and ignores the index it receives.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReview

private object ReviewIdKey : (Int, MyReview) -> Any? {
    override fun invoke(index: Int, review: MyReview): Any? = review.id
}
