/*
 * Holds one customer's lottery draw entry, with its winner flag, prize and display details, as a
 * serializable record.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input missing any key, and property names
 * serve directly as the serialized keys.
 */
@Serializable
data class OpLotteryRecord(
    val id: String = "",
    val lottery_id: String = "",
    val customer_id: String = "",
    val prize_id: String? = null,
    val is_winner: Boolean = false,
    val draw_time: String = "",
    val round_number: Int? = null,
    val claimed_count: Int? = null,
    val customer_nick_name: String? = null,
    val customer_phone: String? = null,
    val prize_product_name: String? = null,
    val product_image: String? = null,
    val lottery_title: String? = null,
    val cover_image: String? = null,
)
