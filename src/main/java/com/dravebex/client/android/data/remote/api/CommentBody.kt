/*
 * Holds the serializable body of a comment: its text content plus optional voice, image, mention
 * and parent fields.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so callers can build a body by setting only the fields they need.
 */
@Serializable
data class CommentBody(
    val content: String = "",
    val voice_url: String? = null,
    val voice_duration: Int? = null,
    val images: String? = null,
    val mentioned_user_ids: String? = null,
    val parent_id: String? = null
)
