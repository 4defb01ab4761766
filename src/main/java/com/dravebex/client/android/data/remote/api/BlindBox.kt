/*
 * Models one blind box as decoded by kotlinx.serialization; every field has a default, so absent
 * keys yield an empty id and title, zero price and quantities, null optional text, and no prizes.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * The snake_case property names double as the serial keys, so renaming one breaks decoding of that
 * field.
 */
@Serializable
data class BlindBox(
    val id: String = "",
    val title: String = "",
    val cover_url: String? = null,
    val main_image_url: String? = null,
    val images: String? = null,
    val subtitle: String? = null,
    val rules: String? = null,
    val detail_type: Int? = null,
    val detail_content: String? = null,
    val price: Double = 0.0,
    val original_price: Double? = null,
    val total_qty: Int = 0,
    val remain_qty: Int = 0,
    val sold_qty: Int = 0,
    val status: Int = 0,
    val sale_start_time: String? = null,
    val sale_end_time: String? = null,
    val prize_list: List<BlindBoxPrize> = emptyList(),
    val create_time: String? = null
)
