/*
 * Serializable data record; its property names match the serialized keys exactly, snake_case
 * included.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when any key is missing.
 */
@Serializable
data class MyPost(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val audit_status: Int = 0,
    val create_time: String = "",
    val board_name: String = ""
)
