package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 盲盒奖品 */
@Serializable
data class BlindBoxPrize(
    val id: String = "",
    val blind_box_id: String = "",
    val prize_title: String = "",
    val prize_image: String? = null,
    val prize_value: Double? = null,
    val quantity: Int = 0,
    val drawn_count: Int = 0,
    val remain_qty: Int = 0,
    val weight: Int = 1,
    val is_rare: Int = 0,
)
