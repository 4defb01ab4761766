/*
 * Screen state for the video list, where page is the last page loaded successfully.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyVideo

data class MyVideosUi(
    val loading: Boolean = true,
    val list: List<MyVideo> = emptyList(),
    val page: Int = 1,
    val finished: Boolean = false
)
