package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 订单各状态数量
 */
@Serializable
data class OrderCount(
    val pending_payment: Int = 0,
    val pending_delivery: Int = 0,
    val pending_receipt: Int = 0,
    val pending_review: Int = 0,
    val after_sale: Int = 0
)
