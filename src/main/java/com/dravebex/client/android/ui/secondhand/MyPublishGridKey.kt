/*
 * Turns a per-item key function into an index-based key lambda by reading items at each index.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandItem

internal class MyPublishGridKey(
    private val key: (SecondhandItem) -> Any,
    private val items: List<SecondhandItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
