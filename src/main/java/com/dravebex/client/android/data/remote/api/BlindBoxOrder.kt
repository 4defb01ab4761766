package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 盲盒订单。
 */
@Serializable
data class BlindBoxOrder(
    val id: String = "",
    val order_no: String = "",
    val blind_box_id: String = "",
    val blind_box_title: String? = null,
    val customer_id: String = "",
    val quantity: Int = 1,
    val unit_price: Double = 0.0,
    val total_amount: Double = 0.0,
    val pay_amount: Double = 0.0,
    val payment_status: Int = 0,
    val open_status: Int = 0,
    val shop_order_id: String? = null,
    val pay_time: String? = null,
    val transaction_id: String? = null,
    val receiver_name: String? = null,
    val receiver_phone: String? = null,
    val receiver_address: String? = null,
    val create_time: String? = null,
    val record_list: List<BlindBoxRecord> = emptyList(),
)
