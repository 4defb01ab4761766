/*
 * Serializable order-creation request; address_id is already snake_case, so its name is the JSON
 * key.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderBody(
    val address_id: String,
    val items: List<CreateOrderItem>,
    val remark: String = ""
)
