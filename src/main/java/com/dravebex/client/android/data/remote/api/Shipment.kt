/*
 * Serializable shipment record for an order; it maps snake_case JSON keys onto optional carrier
 * and tracking fields.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Shipment(
    val id: String,
    @SerialName("carrier_name") val carrierName: String? = null,
    @SerialName("tracking_no") val trackingNo: String? = null,
    val create_time: String? = null
)
