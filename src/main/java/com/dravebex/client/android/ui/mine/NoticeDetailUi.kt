/*
 * State for one notice: it starts loading, with no notice or error.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.Notice

data class NoticeDetailUi(
    val loading: Boolean = true,
    val notice: Notice? = null,
    val error: String? = null
)
