/*
 * List screen state. loading starts true and the list starts empty.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.OpLottery

data class LotteryListUi(
    val loading: Boolean = true,
    val lotteries: List<OpLottery> = emptyList()
)
