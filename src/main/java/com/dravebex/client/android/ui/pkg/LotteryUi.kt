/*
 * Lottery list state: page is the next page to request, and loading starts true.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpLotteryRecord

data class LotteryUi(
    val loading: Boolean = true,
    val results: List<OpLotteryRecord> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val keyword: String = "",
    val error: String? = null,
)
