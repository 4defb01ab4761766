/*
 * Holds one refund record decoded from JSON by kotlinx.serialization, with some JSON keys renamed
 * onto differently named properties.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyRefund(
    val id: String = "",
    @SerialName("order_id") val orderId: String = "",
    val order_no: String = "",
    val refund_no: String = "",
    @SerialName("product_image") val image_url: String? = null,
    val refund_amount: Double? = null,
    @SerialName("refund_reason") val reason: String = "",
    val description: String? = null,
    val reject_reason: String? = null,
    @SerialName("refund_status") val status: Int = 0,
    val create_time: String = "",
    val handle_time: String? = null,
    val refund_time: String? = null
)
