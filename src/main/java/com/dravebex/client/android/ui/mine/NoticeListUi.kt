package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.Notice

/**
 * A fresh state counts as loading; a blank error means none.
 */
data class NoticeListUi(
    val loading: Boolean = true,
    val list: List<Notice> = emptyList(),
    val error: String = "",
)
