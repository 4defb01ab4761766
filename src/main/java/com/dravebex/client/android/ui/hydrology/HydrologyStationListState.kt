/*
 * Immutable state for a station list screen, holding the loaded stations, the province options,
 * the selected province and keyword, and the loading, refreshing and finished flags.
 */
package com.dravebex.client.android.ui.hydrology

import com.dravebex.client.android.data.remote.api.HydrologyProvince
import com.dravebex.client.android.data.remote.api.HydrologyStation

data class HydrologyStationListState(
    val items: List<HydrologyStation> = emptyList(),
    val provinces: List<HydrologyProvince> = emptyList(),
    val selectedProvince: String = "",
    val keyword: String = "",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false
)
