package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Order request body; JSON keys are snake_case via SerialName, and remark may be omitted.
 */
@Serializable
data class CreateOrderBody(
    @SerialName("address_id") val addressId: String,
    val items: List<CreateOrderItem>,
    val remark: String = ""
)
