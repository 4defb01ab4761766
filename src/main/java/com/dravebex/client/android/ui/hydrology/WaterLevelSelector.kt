/*
 * Reads the water level from each trend point for the water-level chart; it is null when the point
 * has none.
 */
package com.dravebex.client.android.ui.hydrology

import com.dravebex.client.android.data.remote.api.HydrologyTrendPoint

/** 水位图表使用的取值函数 */
private object WaterLevelSelector : (HydrologyTrendPoint) -> Double? {
    override fun invoke(point: HydrologyTrendPoint): Double? = point.waterLevel
}
