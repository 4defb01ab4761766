package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 钓点类型（fishing-spots/types），与 FishingSpot 的 spot_type / spot_type_name 对应。 */
@Serializable
data class FishTypeLite(
    val spot_type: String? = null,
    val spot_type_name: String? = null
)
