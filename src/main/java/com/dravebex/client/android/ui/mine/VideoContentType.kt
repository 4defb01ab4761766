/*
 * Maps an index to a content type by fetching that video and passing it to the type function.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyVideo

class VideoContentType(
    private val contentType: (MyVideo) -> Any?,
    private val items: List<MyVideo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
