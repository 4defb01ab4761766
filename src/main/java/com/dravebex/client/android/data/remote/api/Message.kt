/*
 * Serializable message record where only id is required; missing fields decode to defaults such as
 * empty content, message_type 1 and voice_duration 0.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class Message(val id: String, val content: String = "", val is_self: Boolean = false, val avatar_url: String? = null, val message_type: Int = 1, val voice_duration: Int = 0, val create_time: String? = null)
