package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

// ==================== 地理选择器 ====================
@Serializable
data class GeoRegion(
    val province_name: String? = null,
    val province_code: String? = null,
    val city_name: String? = null,
    val city_code: String? = null,
    val district_name: String? = null,
    val district_code: String? = null
)
