/*
 * Holds one lottery prize: its product, optional image, quantity and how many were claimed.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input lacking any key still decodes; only product_image may be
 * null.
 */
@Serializable
data class OpLotteryPrize(
    val id: String = "",
    val lottery_id: String = "",
    val product_code: String = "",
    val product_name: String = "",
    val product_image: String? = null,
    val quantity: Int = 0,
    val claimed_count: Int = 0
)
