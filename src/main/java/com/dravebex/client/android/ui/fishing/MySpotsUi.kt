/*
 * Screen state for the spot list: starts loading, then holds records or an error.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.MyFishingSpot

data class MySpotsUi(
    val loading: Boolean = true,
    val list: List<MyFishingSpot> = emptyList(),
    val error: String? = null
)
