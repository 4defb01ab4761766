/*
 * Uses each station's id as its lazy list key, so ids must be unique.
 */
package com.dravebex.client.android.ui.hydrology

import com.dravebex.client.android.data.remote.api.HydrologyStation

/** 水文站点列表项的 lazy key */
object StationIdKey : (HydrologyStation) -> Any {
    override operator fun invoke(station: HydrologyStation): Any = station.id
}
