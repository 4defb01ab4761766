/*
 * Payment response read by property name: order_id is required, while pay_params and pay_type
 * become null when the JSON omits them.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class PayResult(
    val order_id: String,
    val pay_params: Map<String, String>? = null,
    val pay_type: Int? = null
)
