/*
 * Detail-screen state: starts loading, then holds a report or an error.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.remote.api.MyReport

data class MyReportDetailUi(
    val loading: Boolean = true,
    val report: MyReport? = null,
    val error: String? = null,
)
