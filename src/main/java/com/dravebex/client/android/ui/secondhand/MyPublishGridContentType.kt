/*
 * Adapts a per-item content-type function to the index-based form a lazy grid asks for, by reading
 * items at each index.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandItem

internal class MyPublishGridContentType(
    private val contentType: (SecondhandItem) -> Any?,
    private val items: List<SecondhandItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
