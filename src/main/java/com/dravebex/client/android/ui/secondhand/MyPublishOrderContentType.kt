/*
 * Adapts a per-order content-type function to the index-based form a lazy grid asks for, by
 * reading items at each index.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandOrder

internal class MyPublishOrderContentType(
    private val contentType: (SecondhandOrder) -> Any?,
    private val items: List<SecondhandOrder>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
