/*
 * Holds one order as decoded from JSON with kotlinx.serialization, including nested OrderItem
 * entries. Only id is required, and every other field defaults to null when its key is absent.
 * Some properties bind snake_case keys through @SerialName, while others use the key itself as the
 * property name.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/** 订单 */
data class Order(
    val id: String,
    val order_no: String? = null,
    @SerialName("order_status") val status: Int? = null,
    val status_desc: String? = null,
    @SerialName("product_amount") val productAmount: Double? = null,
    @SerialName("freight_amount") val freightAmount: Double? = null,
    @SerialName("discount_amount") val discountAmount: Double? = null,
    val pay_amount: Double? = null,
    @SerialName("receiver_name") val receiverName: String? = null,
    @SerialName("receiver_phone") val receiverPhone: String? = null,
    @SerialName("receiver_address") val receiverAddress: String? = null,
    @SerialName("buyer_remark") val buyerRemark: String? = null,
    @SerialName("pay_time") val payTime: String? = null,
    @SerialName("item_count") val itemCount: Int? = null,
    val items: List<OrderItem>? = null,
    val create_time: String? = null,
    @SerialName("ship_time") val shipTime: String? = null,
    @SerialName("logistics_issue_status") val logisticsIssueStatus: Int? = null,
    @SerialName("logistics_issue_desc") val logisticsIssueDesc: String? = null,
    @SerialName("logistics_issue_time") val logisticsIssueTime: String? = null,
    @SerialName("logistics_issue_remark") val logisticsIssueRemark: String? = null
)
