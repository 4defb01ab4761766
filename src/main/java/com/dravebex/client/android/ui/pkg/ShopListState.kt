package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.FishShop

/** 门店列表页的界面状态。 */
data class ShopListState(
    val shops: List<FishShop> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val viewMode: String = "list",
    val sortBy: String = "all",     // "all" | "new" | "nearby"
    val keyword: String = "",
    val error: String? = null,
)
