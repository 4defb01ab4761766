/*
 * Turns an index into a key by fetching that video and passing only the video on.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyVideo

class IndexedVideoKey(
    private val key: (MyVideo) -> Any?,
    private val items: List<MyVideo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
