/*
 * Holds the immutable UI state of the station detail screen, with defaults for before any data
 * arrives: no station, an empty trend, loading on, trend not yet loaded and no failure.
 */
package com.dravebex.client.android.ui.hydrology

import com.dravebex.client.android.data.remote.api.HydrologyStation
import com.dravebex.client.android.data.remote.api.HydrologyTrendPoint

data class HydrologyStationDetailState(
    /** 站点基础信息 */
    val station: HydrologyStation? = null,
    /** 历史趋势数据 */
    val trend: List<HydrologyTrendPoint> = emptyList(),
    /** 是否正在加载 */
    val isLoading: Boolean = true,
    /** 是否加载过趋势 */
    val trendLoaded: Boolean = false,
    /** 加载失败标志 */
    val loadFailed: Boolean = false,
)
