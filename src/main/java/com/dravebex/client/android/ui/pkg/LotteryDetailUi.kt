/*
 * Detail screen state. loading starts true and lottery stays null until it is set.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpLottery
import com.dravebex.client.android.data.remote.api.OpLotteryRecord

data class LotteryDetailUi(
    val loading: Boolean = true,
    val lottery: OpLottery? = null,
    val records: List<OpLotteryRecord> = emptyList()
)
