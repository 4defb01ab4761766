/*
 * Holds one notification record decoded from remote API data, with snake_case property names used
 * directly as the serialized keys.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Only id is required; any other absent key decodes to null, while a missing id makes decoding
 * fail.
 */
@Serializable
data class Notification(
    val id: String,
    val title: String? = null,
    val content: String? = null,
    val notification_type: Int? = null,
    val is_read: Boolean? = null,
    val related_id: String? = null,
    val related_type: String? = null,
    val trigger_customer_id: String? = null,
    val trigger_customer_name: String? = null,
    val trigger_customer_avatar: String? = null,
    val create_time: String? = null,
)
