/*
 * Turns a per-order key function into an index-based key lambda by reading items at each index.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandOrder

internal class MyPublishOrderKey(
    private val key: (SecondhandOrder) -> Any,
    private val items: List<SecondhandOrder>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
