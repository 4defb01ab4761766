/*
 * Serializable request body that sends an integer payment type under the JSON key "pay_type".
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayBody(
    @SerialName("pay_type") val payType: Int
)
