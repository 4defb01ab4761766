/*
 * Serializable conversation record with a required id; every other field has a default, so
 * decoding still succeeds when it is missing.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class Conversation(
    val id: String,
    val name: String = "",
    val avatar_url: String? = null,
    val last_message: String? = null,
    val last_time: String? = null,
    val unread: Int = 0,
)
