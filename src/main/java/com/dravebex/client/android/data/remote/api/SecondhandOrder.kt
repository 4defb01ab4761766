/*
 * Defines the flat serializable record for a secondhand order from the remote API, holding its
 * identifiers, amounts, status codes, shipping, cancellation and refund details, and display
 * names.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecondhandOrder(
    val id: String = "",
    @SerialName("order_no") val orderNo: String? = null,
    @SerialName("customer_id") val customerId: String? = null,
    @SerialName("item_id") val itemId: String? = null,
    @SerialName("seller_id") val sellerId: String? = null,
    val title: String? = null,
    @SerialName("product_amount") val productAmount: Double? = null,
    @SerialName("platform_fee") val platformFee: Double? = null,
    @SerialName("seller_amount") val sellerAmount: Double? = null,
    @SerialName("pay_amount") val payAmount: Double? = null,
    @SerialName("order_status") val orderStatus: Int? = null,
    @SerialName("pay_type") val payType: Int? = null,
    @SerialName("pay_time") val payTime: String? = null,
    @SerialName("ship_time") val shipTime: String? = null,
    @SerialName("carrier_code") val carrierCode: String? = null,
    @SerialName("carrier_name") val carrierName: String? = null,
    @SerialName("tracking_no") val trackingNo: String? = null,
    @SerialName("receive_time") val receiveTime: String? = null,
    @SerialName("complete_time") val completeTime: String? = null,
    @SerialName("cancel_time") val cancelTime: String? = null,
    @SerialName("cancel_reason") val cancelReason: String? = null,
    @SerialName("refund_amount") val refundAmount: Double? = null,
    @SerialName("refund_time") val refundTime: String? = null,
    @SerialName("create_time") val createTime: String? = null,
    @SerialName("buyer_name") val buyerName: String? = null,
    @SerialName("seller_name") val sellerName: String? = null,
    @SerialName("cover_url") val coverUrl: String? = null
)
