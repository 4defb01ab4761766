/*
 * Serializable query holding a page number, a page size and optional status and order-number
 * filters.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * With no arguments, it requests page 1 of 10 items with every filter null.
 */
@Serializable
data class BlindBoxOrderQuery(
    val page_num: Int = 1,
    val page_size: Int = 10,
    val payment_status: Int? = null,
    val open_status: Int? = null,
    val order_no: String? = null
)
