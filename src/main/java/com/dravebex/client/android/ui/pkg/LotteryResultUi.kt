/*
 * Result screen state. loading starts true, the title is empty and there are no winners.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpLotteryRecord

data class LotteryResultUi(
    val loading: Boolean = true,
    val lotteryTitle: String = "",
    val winners: List<OpLotteryRecord> = emptyList()
)
