/*
 * List state: loading until the first response, then the fetched reports.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReport

data class MyReportsUi(
    val loading: Boolean = true,
    val list: List<MyReport> = emptyList(),
)
