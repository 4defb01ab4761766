/*
 * Request body with carrier code, carrier name and tracking number, serialized under snake_case
 * keys; all three strings are required because none has a default.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShipBody(
    @SerialName("carrier_code") val carrierCode: String,
    @SerialName("carrier_name") val carrierName: String,
    @SerialName("tracking_no") val trackingNo: String,
)
