/*
 * Carries one notice record decoded with kotlinx.serialization: text fields plus an integer sort
 * order.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input take their defaults instead of
 * failing decoding.
 */
@Serializable
data class Notice(
    val id: String = "",
    val notice_title: String = "",
    val notice_content: String = "",
    val notice_type: String = "",
    val position: String = "",
    val sort_order: Int = 0,
    val create_time: String = "",
)
