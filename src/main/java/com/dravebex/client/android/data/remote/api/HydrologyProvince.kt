package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ---- 省份 ----
@Serializable
data class HydrologyProvince(
    @SerialName("province_code") val provinceCode: String = "",
    @SerialName("province_name") val provinceName: String = ""
)
