/*
 * Content-type callback that returns null for every index, though reading the item first still
 * throws for an out-of-range index.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReview

private class ReviewNullContentType(private val items: List<MyReview>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
