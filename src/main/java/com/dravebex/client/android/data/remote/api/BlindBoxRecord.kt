/*
 * Holds one blind-box prize record for kotlinx.serialization, linking an order, box, prize and
 * customer by their identifiers.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * With these defaults, missing keys still decode: identifiers become empty strings and display
 * fields become null.
 */
@Serializable
data class BlindBoxRecord(
    val id: String = "",
    val order_id: String = "",
    val blind_box_id: String = "",
    val prize_id: String = "",
    val customer_id: String = "",
    val prize_title: String? = null,
    val prize_image: String? = null,
    val open_time: String? = null,
    val blind_box_title: String? = null,
    val order_no: String? = null
)
