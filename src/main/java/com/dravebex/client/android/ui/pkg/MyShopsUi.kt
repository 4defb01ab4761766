/*
 * Shops list state; loading starts true, and maxCount defaults to two.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.FishShop

data class MyShopsUi(
    val loading: Boolean = true,
    val shops: List<FishShop> = emptyList(),
    val maxCount: Int = 2,
)
