/*
 * Carries one trend reading, a time string plus water level and flow, decoded from JSON.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys still decode.
 */
@Serializable
data class HydrologyTrendPoint(
    @SerialName("record_time") val recordTime: String? = null,
    @SerialName("water_level") val waterLevel: Double? = null,
    val flow: Double? = null,
)
