package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyPost

/**
 * Loading defaults to true, so the screen shows loading before load() runs.
 */
data class MyPostsUi(
    val loading: Boolean = true,
    val list: List<MyPost> = emptyList(),
)
