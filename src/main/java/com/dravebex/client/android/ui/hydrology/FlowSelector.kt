/*
 * Reads the flow value from each trend point for the flow chart; it is null when the point has
 * none.
 */
package com.dravebex.client.android.ui.hydrology

import com.dravebex.client.android.data.remote.api.HydrologyTrendPoint

/** 流量图表使用的取值函数 */
private object FlowSelector : (HydrologyTrendPoint) -> Double? {
    override fun invoke(point: HydrologyTrendPoint): Double? = point.flow
}
